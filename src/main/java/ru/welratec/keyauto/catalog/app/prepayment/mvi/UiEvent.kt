/*
 * Defines the closed set of user actions the prepayment screen can emit. Each subtype carries the
 * changed value, and because the class is sealed, a `when` over UiEvent can be exhaustive without
 * an else branch.
 */
package ru.welratec.keyauto.catalog.app.prepayment.mvi

import org.joda.time.DateTime

import ru.welratec.keyauto.catalog.ui.delegates.PrepaymentOption
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel

sealed class UiEvent {
    data class PaymentOptionToggled(val option: PrepaymentOption) : UiEvent()

    data class InsuranceToggled(val isChecked: Boolean) : UiEvent()

    data class LoanToggled(val isChecked: Boolean) : UiEvent()

    data class DealershipCallClicked(val item: ContactsDealerShipPagerUIModel) : UiEvent()

    data class DealershipNavigateToClicked(val item: ContactsDealerShipPagerUIModel) : UiEvent()

    data class DealershipShowOnMapClicked(val item: ContactsDealerShipPagerUIModel) : UiEvent()

    data class VisitDateSelected(val data: DateTime) : UiEvent()

    data class EmailChanges(val email: String) : UiEvent()

    /**
     * Carries no data, so one shared instance stands for every click.
     */
    object MakePaymentBtnClicked : UiEvent()

    /**
     * Carries only a flag telling whether the email should be updated.
     */
    data class DialogMakePaymentClicked(val updateEmail: Boolean) : UiEvent()

    object PassportDataClicked : UiEvent()
}
