/*
 * User actions from the registration-number screen, each mapped to one feature wish.
 */
package ru.welratec.keyauto.app.buyback_reg_number.mvi

sealed class UiEvent {
    data class RegNumberChanged(val regNumber: String) : UiEvent()
    data object NextClicked : UiEvent()
    data object Finish : UiEvent()
}
