/*
 * The user actions on the car-sell request detail screen. Only choosing a visit date carries data,
 * a Joda DateTime.
 */
package ru.welratec.keyauto.app.carsell.detail.mvi

import org.joda.time.DateTime

sealed class UiEvent {
    object Finish : UiEvent()
    object CallClicked : UiEvent()
    object CommercialDealershipClicked : UiEvent()
    object CommercialCityClicked : UiEvent()
    object ChangeRequestClicked : UiEvent()
    object CancelRequestClicked : UiEvent()
    data class VisitDateSelected(val data: DateTime) : UiEvent()
}
