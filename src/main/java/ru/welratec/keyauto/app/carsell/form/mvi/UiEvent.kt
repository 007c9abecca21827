/*
 * Lists every user action the form screen can report; Bindings turns each into a feature wish.
 */
package ru.welratec.keyauto.app.carsell.form.mvi

import org.joda.time.DateTime

sealed class UiEvent {
    /**
     * Carries the chosen visit date on to the feature.
     */
    data class VisitDateSelected(val data: DateTime) : UiEvent()
    object CarClicked : UiEvent()
    object Finish : UiEvent()
    object VisitReasonClicked : UiEvent()
    object CreateRequestClicked : UiEvent()
    data class CommentChanging(val text: String) : UiEvent()
    object CommercialCityClicked : UiEvent()
    object CommercialDealershipClicked : UiEvent()
}
