/*
 * Actions the policy detail screen emits; Bindings maps each to one feature wish.
 */
package ru.welratec.keyauto.app.carinsurance.policydetail.mvi

sealed class UiEvent {

    data object DeletePolicyClicked : UiEvent()
    data object DeletePolicy : UiEvent()
    data object PolicyRenewClicked : UiEvent()
    data object RequestPolicyClicked : UiEvent()
    data object AddPolicyClicked : UiEvent()
    data object Finish : UiEvent()

}
