/*
 * User actions on the VIN screen; the bindings map each one to exactly one feature wish.
 */
package ru.welratec.keyauto.app.vin.mvi

sealed class UiEvent {

    data class VinChanging(val text: String) : UiEvent()

    data class NonStandardVinChanged(val isNonStandardVin: Boolean) : UiEvent()
    object AddCarClicked : UiEvent()
    object RegNumberClicked : UiEvent()
    object Finish : UiEvent()
}
