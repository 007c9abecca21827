/*
 * Click events from the insurance screen, each mapped to a feature wish in Bindings.
 */
package ru.welratec.keyauto.app.cartabs.carinsurance.mvi

sealed class UiEvent {
    data class PolicyRequestClicked(val id: Long) : UiEvent()
    data class PolicyClicked(val id: String) : UiEvent()
    object RequestPolicyClicked : UiEvent()
    object AddPolicyClicked : UiEvent()

}
