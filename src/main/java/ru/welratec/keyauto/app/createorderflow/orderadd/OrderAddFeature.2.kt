/*
 * Sets up the state machine for an order-creation flow on top of BaseFeature. It starts from
 * Wish.Init, hands actions to ActorImpl, builds ReducerImpl from the same context and param, and
 * publishes news through NewsPublisherImpl. ActorImpl is a function from the current State and an
 * Action to an Observable of effects, so each action can emit several effects over time. Actions
 * cover validating every field and applying selection results for a visit reason, or a revocable
 * company's dealership, consultant or city.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import android.content.Context
import io.reactivex.Observable
import ru.welratec.keyauto.app.consultants.ConsultantsSelectionResult
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.validation.NotEmptyValidator
import ru.welratec.keyauto.core.util.validation.NotNullValidator
import ru.welratec.keyauto.core.util.validation.RangeValidator
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.VisitReasonModel
import ru.welratec.keyauto.domain.usecases.GetCarWithRevocableCompanyUseCase

/**
 * Every constructor dependency is forwarded to ActorImpl, while ReducerImpl receives only context
 * and param.
 */
class OrderAddFeature(
    private val context: Context,
    private val coordinatorRouter: CoordinatorRouter,
    private val carRepository: CarRepository,
    private val getCarWithRevocableCompany: GetCarWithRevocableCompanyUseCase,
    private val serviceRepository: ServiceRepository,
    private val param: OrderAddView.Param,
    private val analyticManager: AnalyticsManager,
    private val referenceRepository: ReferenceRepository,
) :
    BaseFeature<OrderAddFeature.Wish, OrderAddFeature.Action, OrderAddFeature.Effect, OrderAddFeature.State, OrderAddFeature.News>(
        Wish.Init,
        ActorImpl(
            context,
            coordinatorRouter,
            carRepository,
            getCarWithRevocableCompany,
            serviceRepository,
            param,
            analyticManager,
            referenceRepository,
        ),
        ReducerImpl(context, param),
        NewsPublisherImpl()
    ) {

    /**
     * Internal steps run by ActorImpl, distinct from the Wish type that BaseFeature starts from.
     */
    sealed class Action {
        data object ValidateAllFields : Action()

        /**
         * Carries the ReturnResult of a visit-reason pick rather than a bare model.
         */
        data class ProcessVisitReasonSelectionResult(
            val result: ReturnResult<VisitReasonModel>,
        ) : Action()

        data class ProcessRevocableCompanyDealershipSelectionResult(
            val result: ReturnResult<DealershipModel>,
        ) : Action()

        /**
         * The consultant result uses ConsultantsSelectionResult instead of a plain model.
         */
        data class ProcessRevocableCompanyConsultantSelectionResult(
            val result: ReturnResult<ConsultantsSelectionResult>,
        ) : Action()

        data class ProcessRevocableCompanyCitySelectionResult(
            val result: ReturnResult<CityModel>,
        ) : Action()
    }

    /**
     * Context stays a plain constructor parameter, not a stored field, so it is read only while
     * the validators are built.
     */
    class ActorImpl(
        context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val carRepository: CarRepository,
        private val getCarWithRevocableCompany: GetCarWithRevocableCompanyUseCase,
        private val serviceRepository: ServiceRepository,
        private val param: OrderAddView.Param,
        private val analyticManager: AnalyticsManager,
        private val referenceRepository: ReferenceRepository,
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Error texts are resolved once, when the actor is created.
         */
        private val notNullValidator = NotNullValidator(
            context.getStrings()[ru.welratec.keyauto.common.R.string.required_field]
        )
        /**
         * Shares the required_field text with notNullValidator, so null and empty input show the
         * same error.
         */
        private val notEmptyValidator = NotEmptyValidator(
            context.getStrings()[ru.welratec.keyauto.common.R.string.required_field]
        )
        /**
         * Mileage is checked between 1 and 999999, so a mileage of 0 falls below the lower bound
         * and gets the invalid_mileage text.
         */
        private val carMileageValidator = RangeValidator(
            1,
            999999,
            context.getStrings()[ru.welratec.keyauto.common.R.string.invalid_mileage]
        )
    }
}
