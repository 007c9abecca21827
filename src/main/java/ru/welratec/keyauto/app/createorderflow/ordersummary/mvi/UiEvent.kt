/*
 * Lists every user action the order summary screen can report. Only the two events that open a
 * request carry data, a BackgroundStyle; all others are singleton objects.
 */
package ru.welratec.keyauto.app.createorderflow.ordersummary.mvi

import ru.welratec.keyauto.common.ui.kit.BackgroundStyle

sealed class UiEvent {
    object Finish : UiEvent()
    object CallClicked : UiEvent()

    data class FirstRequestToRequestClicked(val backgroundStyle: BackgroundStyle) : UiEvent()
    object FirstRequestToCalendarClicked : UiEvent()

    data class SecondRequestToRequestClicked(val backgroundStyle: BackgroundStyle) : UiEvent()
    object SecondRequestToCalendarClicked : UiEvent()

    object ToRequestsListClicked : UiEvent()

    object CalendarSettingClicked : UiEvent()
    object AddEventsToCalendarClicked : UiEvent()
}
