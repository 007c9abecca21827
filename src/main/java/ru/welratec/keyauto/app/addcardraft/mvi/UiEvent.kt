/*
 * Defines every user action the draft screen can emit, each mapped to one feature Wish in
 * Bindings.
 */
package ru.welratec.keyauto.app.addcardraft.mvi

sealed class UiEvent {

    /**
     * Number and region travel separately and reach ChangeCarNumber unchanged.
     */
    data class CarNumberChanging(
        val number: String,
        val region: String
    ): UiEvent()
    data class VinChanging(val text: String): UiEvent()
    data class MileageChanging(val text: String): UiEvent()
    data class NonStandardVinChanged(val isNonStandardVin: Boolean): UiEvent()
    data class CarYearChanging(val text: String): UiEvent()
    /**
     * Brand and model clicks carry no data; they only ask the feature to start a selection.
     */
    object CarBrandClicked: UiEvent()
    object CarModelClicked: UiEvent()
    object Accept: UiEvent()
    object Delete: UiEvent()
}
