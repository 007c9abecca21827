package ru.welratec.keyauto.app.createorderflow.orderadd

import io.reactivex.Observable
import ru.welratec.keyauto.app.createorderflow.CreateOrderParam
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.domain.model.CarCutModel
import ru.welratec.keyauto.domain.model.CarModel

class OrderAddFeature : BaseFeature<
        OrderAddFeature.Wish,
        OrderAddFeature.Action,
        OrderAddFeature.Effect,
        OrderAddFeature.State,
        OrderAddFeature.News> {

    /**
     * Maps each state and action pair to the effects it produces. param holds the initial car id
     * and the advices preselected for it.
     */
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: OrderAddView.Param,
    ) : (State, Action) -> Observable<out Effect> {

        // Advices preselected for the initial car are passed on only while that car is still selected.
        private fun openOrderRecommendations(
            firstParam: CreateOrderParam,
            param: CreateOrderParam?,
            state: State,
        ): Effect.EventSend {
            val id = state.car.id
            val carId = this.param.carId
            // A null param.carId always yields an empty list, the same as when the user has
            // switched to another car.
            val advices = if (carId == null || id != carId) emptyList() else this.param.selectedAdvices
            // Navigation happens through the router as a side effect. EventSend is still returned
            // so that the call produces an effect.
            coordinatorRouter.sendEvent(Events.OpenOrderRecommendations(firstParam, param, advices))
            return Effect.EventSend
        }
    }

    /**
     * Emits the initial load and validation actions, then the results coming back from the
     * selection and add-car screens.
     */
    class BootstrapperImpl(
        private val resultManager: MainResultManager,
        private val param: OrderAddView.Param,
    ) : () -> Observable<Action> {

        /**
         * Observable.merge subscribes to the sources in list order, and each just() emits as soon
         * as it is subscribed. So LoadGarage, LoadVisitReasons, LoadCity and ValidateAllFields
         * arrive in that order, ahead of any selection result. observeOnMainThread then delivers
         * every action on the main thread.
         */
        override fun invoke(): Observable<Action> =
            Observable.merge<Action>(
                listOf(
                    Observable.just(Action.LoadGarage(param.carId)),
                    Observable.just(Action.LoadVisitReasons),
                    Observable.just(Action.LoadCity),
                    Observable.just(Action.ValidateAllFields),
                    resultManager.carSelection
                        .resultObservable("OrderAddFeature.SELECT_CAR_REQUEST_CODE")
                        .map(Action::ProcessCarSelectionResult),
                    resultManager.visitReasonSelection
                        .resultObservable("OrderAddFeature.SELECT_VISIT_REASON_REQUEST_CODE")
                        .map(Action::ProcessVisitReasonSelectionResult),
                    resultManager.citySelection
                        .resultObservable("OrderAddFeature.SELECT_COMMERCIAL_CITY_REQUEST_CODE")
                        .map(Action::ProcessCommercialCitySelectionResult),
                    resultManager.dealershipSelection
                        .resultObservable("OrderAddFeature.SELECT_COMMERCIAL_DEALERSHIP_REQUEST_CODE")
                        .map(Action::ProcessCommercialDealershipSelectionResult),
                    resultManager.consultantSelection
                        .resultObservable("OrderAddFeature.SELECT_COMMERCIAL_CONSULTANT_REQUEST_CODE")
                        .map(Action::ProcessCommercialConsultantSelectionResult),
                    resultManager.citySelection
                        .resultObservable("OrderAddFeature.SELECT_REVOCABLE_COMPANY_CITY_REQUEST_CODE")
                        .map(Action::ProcessRevocableCompanyCitySelectionResult),
                    resultManager.dealershipSelection
                        .resultObservable("OrderAddFeature.SELECT_REVOCABLE_COMPANY_DEALERSHIP_REQUEST_CODE")
                        .map(Action::ProcessRevocableCompanyDealershipSelectionResult),
                    resultManager.consultantSelection
                        .resultObservable("OrderAddFeature.SELECT_REVOCABLE_COMPANY_CONSULTANT_REQUEST_CODE")
                        .map(Action::ProcessRevocableCompanyConsultantSelectionResult),
                    resultManager.addCarSelection
                        .resultObservable("OrderAddFeature.ADD_CAR_REQUEST_CODE")
                        .map(Action::ProcessAddCarResult),
                )
            ).observeOnMainThread()
    }

    sealed class Effect {
        // car
        data class CarInfoLoading(val effect: DataProcessingEffect<CarModel>) : Effect()
        data class CarChanged(val car: CarModel, val isFirstLoading: Boolean) : Effect()
        data class CarSelected(val car: CarCutModel) : Effect()
        data object CarSelectionCancelled : Effect()
        data class CarValidationResult(val result: ValidationResult) : Effect()
        data class CarAdded(val id: Long) : Effect()
        data object CarAddCancelled : Effect()

        // commerce city
        data class CommercialCitySelected(val city: CityModel) : Effect()
        data object CommercialCitySelectionCancelled : Effect()
        data class CommercialCityValidationResult(val result: ValidationResult) : Effect()

        // other
        data class CommentChanged(val text: String) : Effect()
    }

    companion object
}
