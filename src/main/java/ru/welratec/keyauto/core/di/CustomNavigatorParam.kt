package ru.welratec.keyauto.core.di

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * What a [ru.welratec.keyauto.core.navigation.CustomNavigator] is built from: the host activity,
 * the fragment manager and container the screens go into, and what to do when the last screen is
 * left (null: the activity's default exit).
 */
data class CustomNavigatorParam(
    val activity: FragmentActivity,
    val fragmentManager: FragmentManager,
    val containerId: Int,
    val onExit: (() -> Unit)?
)
