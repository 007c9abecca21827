/*
 * Events the year picker view emits; YearChanged carries a list position.
 */
package ru.welratec.keyauto.app.caryearpicker.mvi

sealed class UiEvent {
    object CancelInvoked : UiEvent()
    object ChooseClicked : UiEvent()
    data class YearChanged(val position: Int) : UiEvent()
}
