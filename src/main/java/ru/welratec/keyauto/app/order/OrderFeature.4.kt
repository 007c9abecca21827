/*
 * Runs an order screen as a feature built from a bootstrapper, an actor and a reducer, starting
 * from an empty State. The bootstrapper merges one-shot startup actions with long-lived result
 * streams from selection and payment screens, each keyed by a request code and mapped to its own
 * Action. The actor turns actions into effects. Order updates emit a processing effect before the
 * repository's success or error. Opening recommendations is a side effect sent through the
 * coordinator router, and its request code decides which bootstrapper stream will carry the answer
 * back.
 */
package ru.welratec.keyauto.app.order

import io.reactivex.Observable
import org.joda.time.DateTime
import ru.welratec.keyauto.app.consultants.ConsultantsSelectionResult
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.OrderUnitStatus
import ru.welratec.keyauto.domain.model.order.OrderModel

class OrderFeature constructor(
    bootstrapper: Bootstrapper,
    actor: Actor,
    reducer: Reducer,
    newsPublisher: NewsPublisher,
    postProcessor: PostProcessor
) : BaseFeature<Wish, Action, Effect, State, News> (
    initialState = State(),
    bootstrapper = bootstrapper,
    actor = actor,
    reducer = reducer,
    newsPublisher = newsPublisher,
    postProcessor = postProcessor
) {

    companion object {
        /**
         * Each code picks which result stream the bootstrapper listens to. The recommendation and
         * advice codes both read from recommendationsSelection, so only their different strings
         * separate a recommendation result from an advice result.
         */
        private const val RECOMMENDATION_SELECTION_REQUEST_CODE = "OrderFeature.RECOMMENDATION_SELECTION_REQUEST_CODE"
        private const val ADVICE_SELECTION_REQUEST_CODE = "OrderFeature.ADVICE_SELECTION_REQUEST_CODE"
        private const val REVOCABLE_COMPANY_SELECTION_REQUEST_CODE = "OrderFeature.REVOCABLE_COMPANY_SELECTION_REQUEST_CODE"
        private const val DATE_SELECTION_REQUEST_CODE = "OrderFeature.DATE_SELECTION_REQUEST_CODE"
        private const val CONSULTANT_SELECTION_REQUEST_CODE = "OrderFeature.CONSULTANT_SELECTION_REQUEST_CODE"
        private const val PAYMENT_RESULT_CODE = "PrepaymentFeature.PAYMENT_RESULT_CODE"
    }

    /**
     * Outcomes of the actor's work that the reducer folds into State; the Cancelled objects carry
     * no data and only mark that a selection ended without a choice.
     */
    sealed class Effect {
        data class AdviceSelected(val selectedAdvices: List<OrderUnitModel>, val isRecommendationsChanged: Boolean) : Effect()
        object AdviceSelectedSelectionCancelled : Effect()
        data class ConsultantSelected(val consultant: ConsultantsSelectionResult) : Effect()
        object ConsultantSelectionCancelled : Effect()
        data class DateAndConsultantSelected(val date: DateTime) : Effect()
        object DateSelectionCancelled : Effect()
        data class OrderDeleting(val effect: DataProcessingEffect<Unit>) : Effect()
        object EventSend : Effect()
    }

    class BootstrapperImpl(
        private val resultManager: MainResultManager,
        private val commonResultManager: CommonResultManager,
        private val param: OrderView.Param
    ) : () -> Observable<Action> {

        /**
         * LoadData with LoadingType.LOAD and CheckReviewAvailable for the order id are emitted
         * once at start, while the result streams stay subscribed for the feature's life.
         * observeOnMainThread delivers every merged action on the main thread whatever thread a
         * source emits on.
         */
        override fun invoke(): Observable<Action> = Observable
            .merge(
                listOf(
                    Observable.just(Action.LoadData(LoadingType.LOAD)),
                    resultManager.revocableCompanySelection.resultObservable(REVOCABLE_COMPANY_SELECTION_REQUEST_CODE)
                        .map(Action::ProcessRevocableCompanySelectionResult),
                    resultManager.recommendationsSelection.resultObservable(RECOMMENDATION_SELECTION_REQUEST_CODE)
                        .map(Action::ProcessRecommendationSelectionResult),
                    resultManager.recommendationsSelection.resultObservable(ADVICE_SELECTION_REQUEST_CODE)
                        .map(Action::ProcessAdviceSelectionResult),
                    resultManager.consultantSelection.resultObservable(CONSULTANT_SELECTION_REQUEST_CODE)
                        .map(Action::ProcessConsultantSelectionResult),
                    resultManager.consultantScheduleDateSelection.resultObservable(DATE_SELECTION_REQUEST_CODE)
                        .map(Action::ProcessDateSelectionResult),
                    commonResultManager.paymentResult.resultObservable(PAYMENT_RESULT_CODE)
                        .map(Action::PaymentResult),
                    Observable.just(Action.CheckReviewAvailable(param.orderId))
                )
            ).observeOnMainThread()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val serviceRepository: ServiceRepository
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * startWith puts the Processing effect ahead of the repository result, so the state can
         * show the update as in progress before Success or Error arrives.
         */
        private fun updateOrder(orderId: Long, orderStatus: OrderStatus, recommendations: List<OrderUnitModel>, revocableCompanies: List<OrderUnitModel>, advices: List<OrderUnitModel>): Observable<Effect> = serviceRepository.updateOrder(orderId, orderStatus, recommendations, revocableCompanies, advices)
            .mapResult(
                { Effect.OrderUpdating(DataProcessingEffect.Success(it)) },
                { Effect.OrderUpdating(DataProcessingEffect.Error(it)) }
            )
            .startWith(Effect.OrderUpdating(DataProcessingEffect.Processing()))
            .observeOnMainThread()

        /**
         * Picks the preselected ids in one of three ways. If the user already changed
         * recommendations, the APPROVED ids from state are used. Otherwise the ids come from the
         * passed list: only APPROVED ones when the order works with advices, or APPROVED plus NEW
         * ones when it does not. For example, with A APPROVED and B NEW, the result is [A] with
         * advices and [A, B] without.
         */
        private fun buildRecommendationsEvent(state: State, model: OrderModel, recommendations: List<OrderUnitModel>): Effect {
            val selectedRecommendations = if (state.isRecommendationsChanged) {
                state.selectedRecommendations.filter { it.state == OrderUnitStatus.APPROVED }.map { it.id }
            } else if (model.needWorkWithAdvices) {
                recommendations.filter { it.state == OrderUnitStatus.APPROVED }.map { it.id }
            } else {
                recommendations.filter { it.state == OrderUnitStatus.APPROVED || it.state == OrderUnitStatus.NEW }.map { it.id }
            }

            // True only on a first opening of an advice order; once the selection has been changed
            // it is false even for advice orders.
            val isFromShortOrder = !state.isRecommendationsChanged && model.needWorkWithAdvices

            // The request code chosen here must match a stream in the bootstrapper, so the result
            // returns as ProcessAdviceSelectionResult or ProcessRecommendationSelectionResult.
            coordinatorRouter.sendEvent(
                Events.OpenRecommendations(
                    requestCode = if (model.needWorkWithAdvices) ADVICE_SELECTION_REQUEST_CODE else RECOMMENDATION_SELECTION_REQUEST_CODE,
                    isEditable = state.order.isRecommendationsEditable,
                    selectedRecommendations = selectedRecommendations,
                    recommendations = recommendations,
                    dealershipPhone = state.order.dealership.phone ?: "",
                    isFromShortOrder = isFromShortOrder,
                    orderStatus = model.status
                )
            )

            // The navigation has already happened as a side effect; EventSend just gives the actor
            // an effect to return.
            return Effect.EventSend
        }

        /**
         * Compares the lists position by position on id and state. The same units in a different
         * order count as changed: [1, 2] against [2, 1] returns true.
         */
        private fun recommendationsNotEquals(l1: List<OrderUnitModel>, l2: List<OrderUnitModel>): Boolean {
            if (l1.size != l2.size) return true
            for (i in l1.indices) {
                if (l1[i].id != l2[i].id || l1[i].state != l2[i].state) {
                    return true
                }
            }
            return false
        }

        /**
         * True while the order is loading or refreshing, or while a delete, update or
         * pre-calculation is running.
         */
        private fun isAnyOperationInProgress(state: State) = state.orderLoadingOp.isLoading
                || state.orderLoadingOp.isRefreshing
                || state.orderDeletingOp.inProgress
                || state.orderUpdatingOp.inProgress
                || state.orderPreCalcOp.inProgress
    }
}
