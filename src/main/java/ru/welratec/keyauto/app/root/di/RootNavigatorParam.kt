/*
 * Pairs a host activity with its fragment container's view id.
 */
package ru.welratec.keyauto.app.root.di

import androidx.fragment.app.FragmentActivity

internal data class RootNavigatorParam(
    val activity: FragmentActivity,
    val containerId: Int
)
