/*
 * A sealed set of user actions on the policy request form, each translated into a feature wish in
 * Bindings.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.form.mvi

import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType

sealed class UiEvent {
    data object Finish : UiEvent()

    data object CallClicked : UiEvent()
    data object RequestPolicyClicked : UiEvent()

    /**
     * Carries the policy type that was chosen.
     */
    data class PolicyTypeSelected(val policyType: InsurancePolicyType) : UiEvent()

    data object CommercialCityClicked : UiEvent()
    data object CommercialDealershipClicked : UiEvent()
    data object CarClicked : UiEvent()
}
