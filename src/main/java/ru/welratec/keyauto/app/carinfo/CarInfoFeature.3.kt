package ru.welratec.keyauto.app.carinfo

import io.reactivex.Observable
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.domain.model.CarDetailModel
import ru.welratec.keyauto.domain.model.DeleteCarReason
import ru.welratec.keyauto.domain.model.OrderCutModel
import ru.welratec.keyauto.domain.model.OrderForPaymentModel
import ru.welratec.keyauto.domain.model.OrderUnitModel

class CarInfoFeature : BaseFeature<CarInfoFeature.Wish, CarInfoFeature.Action,
        CarInfoFeature.Effect, CarInfoFeature.State, CarInfoFeature.News>() {

    companion object {
        /**
         * Each request code is prefixed with the class name so it stays distinct from codes that
         * other features register with the same result manager.
         */
        const val DELETE_CAR_REQUEST_CODE = "CarInfoFeature.DELETE_CAR_REQUEST_CODE"
        const val REVOCABLE_COMPANY_SELECTION_REQUEST_CODE = "CarInfoFeature.REVOCABLE_COMPANY_SELECTION_REQUEST_CODE"
        const val CAR_POLICY_REQUEST_REQUEST_CODE = "CarInfoFeature.CAR_POLICY_REQUEST_REQUEST_CODE"
        const val CAR_POLICY_ADD_REQUEST_CODE = "CarInfoFeature.CAR_POLICY_ADD_REQUEST_CODE"
    }

    sealed class Events : CoordinatorEvent()

    class BootstrapperImpl(
        private val resultManager: MainResultManager
    ) : () -> Observable<Action> {
        /**
         * The merged actions are switched to the main thread before they reach the feature.
         */
        override fun invoke(): Observable<Action> {
            // Results from the four selection and policy flows arrive as one stream. Each is
            // filtered by this feature's request code and wrapped in its own Action, so the actor
            // can tell them apart.
            return Observable.merge(
                listOf(
                    resultManager.deleteCarSelection
                        .resultObservable(DELETE_CAR_REQUEST_CODE)
                        .map(Action::ProcessCarDeleteSelectionResult),
                    resultManager.revocableCompanySelection
                        .resultObservable(REVOCABLE_COMPANY_SELECTION_REQUEST_CODE)
                        .map(Action::ProcessRevocableCompanySelectionResult),
                    resultManager.carPolicyRequestRequestResult
                        .resultObservable(CAR_POLICY_REQUEST_REQUEST_CODE)
                        .map(Action::ProcessRequestPolicyRequestResult),
                    resultManager.carPolicyAddRequestResult
                        .resultObservable(CAR_POLICY_ADD_REQUEST_CODE)
                        .map(Action::ProcessAddPolicyRequestResult)
                )
            )
                .observeOnMainThread()
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter
    ) : (State, Action) -> Observable<out Effect> {

        // Opens the first order awaiting payment, or the given order when there is none.
        private fun sendOpenOrder(
            actor: ActorImpl,
            itemsForPayment: List<OrderForPaymentModel>,
            model: OrderCutModel?,
            state: State
        ): Effect.EventSend {
            actor.coordinatorRouter.sendEvent(
                Events.OpenOrder(
                    orderCode = when (itemsForPayment.isNotEmpty()) {
                        true -> itemsForPayment.first().number
                        // When nothing awaits payment, model must be non-null; the !! throws a
                        // NullPointerException otherwise.
                        false -> model!!.number
                    },
                    orderId = when (itemsForPayment.isNotEmpty()) {
                        true -> itemsForPayment.first().id
                        false -> model!!.id
                    },
                    bgStyle = state.bgStyle
                )
            )
            // The navigation happens through the router; this effect only reports that the event
            // was sent.
            return Effect.EventSend
        }
    }

    sealed class Effect {

        data class RecommendationSelected(val selectedRecommendations: List<OrderUnitModel>) : Effect()

        data class RevocableCompanySelected(val selectedRevocableCompanies: List<OrderUnitModel>) : Effect()

        data object RecommendationSelectionCancelled : Effect()

        data object RevocableCompanySelectionCancelled : Effect()

        data class DeleteCarSelected(val reason: DeleteCarReason, val comment: String) : Effect()

        data object DeleteCarCancelled : Effect()

        data object EventSend : Effect()

        data object EmptyPolicy : Effect()

        data class CarLoading(val effect: DataProcessingEffect<CarDetailModel>) : Effect()

        data class PolicyDeleting(val effect: DataProcessingEffect<Boolean>) : Effect()

        data class PolicyCancelling(val effect: DataProcessingEffect<Boolean>) : Effect()

        data class ServicePrepaidNumbersLoading(val effect: DataProcessingEffect<List<Int>>) : Effect()

        data class CarDeleting(val effect: DataProcessingEffect<Unit>) : Effect()

    }
}
