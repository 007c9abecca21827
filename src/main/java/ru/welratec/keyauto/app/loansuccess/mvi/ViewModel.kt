/*
 * Screen state, with progress shown while the city update operation runs.
 */
package ru.welratec.keyauto.app.loansuccess.mvi

data class ViewModel(
    val isProgressVisible: Boolean
)
