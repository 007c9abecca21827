/*
 * Closed set of actions the car info screen can report, so a `when` over UiEvent can cover every
 * case without an else branch; simple actions are data objects, while clicks that must name a
 * target carry an id, tag or style.
 */
package ru.welratec.keyauto.app.carinfo.mvi

import ru.welratec.keyauto.common.ui.kit.BackgroundStyle

sealed class UiEvent {
    data object ShowCarCharacteristics : UiEvent()

    data object CallClicked : UiEvent()

    /**
     * The tag is nullable, so a handler must accept items without one.
     */
    data class TableItemClick(val tag: String?) : UiEvent()

    data object PolicyButtonClicked : UiEvent()

    data object ActiveRecommendationsClicked : UiEvent()

    data object RevocableCompanyClicked : UiEvent()

    data object DealerRouteClicked : UiEvent()

    data object BuyInsuranceClicked : UiEvent()

    data object BuyBackButtonClicked : UiEvent()

    data object PtoInfoClicked : UiEvent()

    data object HistoryClicked : UiEvent()

    data object CreateRequestClicked : UiEvent()

    data object AddPolicyClicked : UiEvent()

    data object RequestPolicyClicked : UiEvent()

    data class PolicyRequestClicked(val id: Long) : UiEvent()

    data class PolicyClicked(val id: String) : UiEvent()

    /**
     * Policy requests are identified by Long ids and policies by String ids.
     */
    data class CancelPolicyRequestClicked(val policyRequestId: Long) : UiEvent()

    data class DeletePolicyClicked(val policyId: String) : UiEvent()

    data object DeleteCarPressed : UiEvent()

    data class ItemOrderClicked(val id: Long, val backgroundStyle: BackgroundStyle) : UiEvent()

    data object RefreshData : UiEvent()
}
