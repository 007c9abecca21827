/*
 * Lists the actions the buy-back form screen can report: the request was created, the finish
 * signals, a tap on each car, place and ownership field, and text edits to the name and mileage.
 */
package ru.welratec.keyauto.app.buyback_form.mvi

/**
 * Every subtype needs a Wish mapping in UiEventTransformer; only name and mileage carry a value.
 */
sealed class UiEvent {
    data object RequestCreated : UiEvent()
    data object Finish : UiEvent()
    data object FinishFlow : UiEvent()
    data object BrandClicked : UiEvent()
    data object ModelClicked : UiEvent()
    data object YearClicked : UiEvent()
    data object GenerationClicked : UiEvent()
    data object ModificationClicked : UiEvent()
    data object EquipmentClicked : UiEvent()
    data object BodyTypeClicked : UiEvent()
    data object CarColorClicked : UiEvent()
    data object CityClicked : UiEvent()
    data object DealershipClicked : UiEvent()
    data object NumberOfDoorsClicked : UiEvent()
    data object NumberOfOwnersClicked : UiEvent()
    data class NameChanged(val name: String) : UiEvent()
    /**
     * The mileage is carried as the typed text, not as a number.
     */
    data class MileageChanged(val mileage: String) : UiEvent()
}
