package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.app.consultants.ConsultantsSelectionResult
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.domain.model.VisitReasonModel

/**
 * The type arguments follow BaseFeature's parameter order; Effect here is the nested sealed class
 * below.
 */
internal class OrderAddFeature :
    BaseFeature<
            OrderAddFeature.Wish,
            OrderAddFeature.Action,
            OrderAddFeature.Effect,
            OrderAddFeature.State,
            OrderAddFeature.News,
            >() {

    /**
     * Navigation requests for the coordinator, kept apart from state changes by extending
     * CoordinatorEvent.
     */
    sealed class Events : CoordinatorEvent() {
        data object Finish : Events()
        /**
         * selectedItem and promotionId are nullable, so the screen can be opened with neither set.
         */
        data class OpenCarSelection(val requestCode: String, val selectedItem: Long?, val promotionId: Long?) : Events()
        data class OpenCarAdd(val requestCode: String) : Events()
    }

    /**
     * Each picker reports through separate selected, cancelled and validation effects, so a
     * cancelled pick stays distinct from an invalid one.
     */
    sealed class Effect {
        data class ShowCallBackDialog(val orderId: Long) : Effect()
        data class VisitReasonSelected(val visitReason: VisitReasonModel) : Effect()
        data object VisitReasonSelectionCancelled : Effect()
        data class VisitReasonValidationResult(val result: ValidationResult) : Effect()
        data class RevocableCompanyRequestChanged(
            val isRevocableCompanyRequestEnabled: Boolean,
        ) : Effect()

        data class RevocableCompanyDealershipSelected(val dealership: DealershipModel) : Effect()
        data object RevocableCompanyDealershipSelectionCancelled : Effect()
        data class RevocableCompanyDealershipValidationResult(val result: ValidationResult) : Effect()
        data class RevocableCompanyConsultantSelected(val consultant: ConsultantsSelectionResult) : Effect()
        data object RevocableCompanyConsultantSelectionCancelled : Effect()
        data class RevocableCompanyConsultantValidationResult(val result: ValidationResult) : Effect()
        /**
         * Carries the new checked value with the id, so one effect both sets and clears a
         * selection.
         */
        data class SelectedRevocableCompanyChanged(
            val id: Long,
            val checked: Boolean,
        ) : Effect()
    }
}
