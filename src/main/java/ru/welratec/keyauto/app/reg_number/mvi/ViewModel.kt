/*
 * Holds the flags the registration-number screen renders, derived from feature state.
 */
package ru.welratec.keyauto.app.reg_number.mvi

data class ViewModel(
    val isCarNotFoundWarningVisible: Boolean,
    val isProgressVisible: Boolean,
    val isBtnEnabled: Boolean,
    val isWarningVisible: Boolean
)
