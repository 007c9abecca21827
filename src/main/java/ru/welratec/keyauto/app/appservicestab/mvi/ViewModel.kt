/*
 * Render model for the services tab, copied from the feature state.
 */
package ru.welratec.keyauto.app.appservicestab.mvi

data class ViewModel(
    val stubParam: Boolean
)
