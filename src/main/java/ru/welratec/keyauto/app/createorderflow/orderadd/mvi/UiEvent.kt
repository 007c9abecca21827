/*
 * Defines the closed set of actions the order-add screen can raise, so a `when` over UiEvent can
 * cover every case without an else branch. Actions with no payload are data objects, while text
 * edits, toggles and checkbox changes carry their new value.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd.mvi

import ru.welratec.keyauto.common.ui.kit.BackgroundStyle

sealed class UiEvent {
    /**
     * Because this is a plain class, two instances with the same id and style are not equal.
     */
    class PrepaidRequestClicked(val id: Long, val backgroundStyle: BackgroundStyle): UiEvent()

    data object VisitReasonClicked: UiEvent()

    data object AddCarClicked: UiEvent()

    data object CarClicked: UiEvent()

    data class MileageChanging(val text: String): UiEvent()

    data class CommentChanging(val text: String): UiEvent()

    data class CommercialRequestChanged(val isCommercialRequestEnabled: Boolean): UiEvent()

    data object CommercialDealershipClicked: UiEvent()
    data object CommercialConsultantClicked: UiEvent()
    data object CommercialCityClicked: UiEvent()

    data class RevocableCompanyRequestChanged(val isRevocableCompanyRequestEnabled: Boolean): UiEvent()

    data object RevocableCompanyDealershipClicked: UiEvent()
    data object RevocableCompanyConsultantClicked: UiEvent()
    data object RevocableCompanyCityClicked: UiEvent()
    data class SelectedRevocableCompanyChanged(val id: Long, val isChecked: Boolean): UiEvent()

    data class CreateRequestClicked(val isAlerted: Boolean): UiEvent()

    data object Finish: UiEvent()
}
