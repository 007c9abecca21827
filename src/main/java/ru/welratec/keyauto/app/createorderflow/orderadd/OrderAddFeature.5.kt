/*
 * Declares an order-creation feature built on BaseFeature from default State values, a
 * bootstrapper that supplies Action.InitProps, and fresh actor, reducer and news-publisher
 * instances. The nested Effect type lists the results these parts exchange: order-creation and
 * garage loading, mileage and form validation, the commercial-request toggle, and selection or
 * cancellation of dealership, consultant and city.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.app.consultants.ConsultantsSelectionResult
import ru.welratec.keyauto.app.createorderflow.OrderCreationReturnResult
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.domain.model.CarWithRevocableCompany

internal class OrderAddFeature :
    BaseFeature<Wish, Action, Effect, State, News>(
        initialState = State(),
        bootstrapper = simpleBootstrapper(Action.InitProps),
        actor = ActorImpl(),
        reducer = ReducerImpl(),
        newsPublisher = NewsPublisherImpl()
    ) {

    sealed class Effect {
        /**
         * Wraps the create request's DataProcessingEffect, whose payload type is
         * OrderCreationReturnResult.
         */
        data class RequestCreating(
            val effect: DataProcessingEffect<OrderCreationReturnResult>
        ) : Effect()
        data class GarageLoading(
            val effect: DataProcessingEffect<CarWithRevocableCompany>
        ) : Effect()
        /**
         * Mileage arrives as raw text; its check comes separately through MileageValidationResult.
         */
        data class MileageChanged(val text: String) : Effect()
        data class MileageValidationResult(val result: ValidationResult) : Effect()
        /**
         * One Boolean covers the whole form rather than each field.
         */
        data class FormValidated(val isValid: Boolean) : Effect()
        data class CommercialRequestChanged(
            val isCommercialRequestEnabled: Boolean
        ) : Effect()
        data object EventSend : Effect()
        /**
         * Dealership, consultant and city pickers each have a paired selected and cancelled
         * effect.
         */
        data object CommercialDealershipSelectionCancelled : Effect()
        data class CommercialDealershipSelected(val dealership: DealershipModel) : Effect()
        data class CommercialConsultantValidationResult(val result: ValidationResult) : Effect()
        data object CommercialConsultantSelectionCancelled : Effect()
        data class CommercialConsultantSelected(
            val consultant: ConsultantsSelectionResult

        ) : Effect()
        data object RevocableCompanyCitySelectionCancelled : Effect()
        data class RevocableCompanyCitySelected(val city: CityModel) : Effect()
        data class CommercialDealershipValidationResult(val result: ValidationResult) : Effect()
        data class RevocableCompanyCityValidationResult(val result: ValidationResult) : Effect()
    }

}
