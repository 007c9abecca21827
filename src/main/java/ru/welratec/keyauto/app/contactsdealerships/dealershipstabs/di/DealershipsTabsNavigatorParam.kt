/*
 * Carries the fragment and exit callback for the dealerships tabs navigator.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.di

import androidx.fragment.app.Fragment

data class DealershipsTabsNavigatorParam(
    val fragment: Fragment,
    val onExit: () -> Unit
)
