/*
 * Drives the order details screen as an MVI feature. The bootstrapper merges the first load, the
 * review check and the result streams of screens opened from here. The actor turns each Action
 * into a stream of Effects: it calls the service and review repositories and sends navigation
 * Events through the CoordinatorRouter. The reducer folds Effects into State, the post-processor
 * turns some Effects into follow-up Actions, and the news publisher emits one-off News. Request
 * codes link each opened screen to the stream that brings its result back. The actor keeps one
 * PublishSubject across calls to cancel order loads still in flight, and most mutating actions are
 * refused while another tracked operation runs.
 */
package ru.welratec.keyauto.app.order

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsSelectionResult
import ru.welratec.keyauto.app.consultants.ConsultantsSelectionResult
import ru.welratec.keyauto.app.consultants.scheduler.ConsultantsScheduleDateSelectionResult
import ru.welratec.keyauto.app.order.OrderFeature.Effect.*
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.ReviewRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.di.serverUrl
import ru.welratec.keyauto.domain.model.MakeReviewModel
import ru.welratec.keyauto.domain.model.OrderPreCalcModel
import ru.welratec.keyauto.domain.model.OrderServiceModel
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.OrderUnitStatus
import ru.welratec.keyauto.domain.model.ServiceUnitModel
import ru.welratec.keyauto.domain.model.order.OrderModel

/**
 * Every Wish but RefreshData reaches the actor wrapped in Action.Execute (WishToActionMapper). The
 * result managers and param go only to the bootstrapper; the repositories and analytics go only to
 * the actor.
 */
class OrderFeature(
    parentCoordinatorEvent: CoordinatorRouter,
    context: Context,
    serviceRepository: ServiceRepository,
    reviewRepository: ReviewRepository,
    mainResultManager: MainResultManager,
    commonResultManager: CommonResultManager,
    param: OrderView.Param,
    analyticsManager: AnalyticsManager
) : BaseFeature<OrderFeature.Wish, OrderFeature.Action, OrderFeature.Effect, OrderFeature.State, OrderFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(mainResultManager, commonResultManager, param),
    wishToAction = WishToActionMapper,
    reducer = ReducerImpl(),
    actor = ActorImpl(parentCoordinatorEvent, serviceRepository, reviewRepository, param, analyticsManager),
    postProcessor = PostProcessorImpl(parentCoordinatorEvent),
    newsPublisher = NewsPublisherImpl(context)
) {

    /**
     * Keys that pair a screen opened through the router with the result stream the bootstrapper
     * subscribes to. The actor passes the same string values, in some branches as literals, so a
     * changed value here must also be changed where it is sent.
     */
    companion object {

        /**
         * Wish.Pay sends this exact string as a literal. The bootstrapper listens for it on
         * CommonResultManager, while every other code is read from MainResultManager.
         */
        const val PAYMENT_RESULT_CODE: String = "PrepaymentFeature.PAYMENT_RESULT_CODE"

        const val REVOCABLE_COMPANY_SELECTION_REQUEST_CODE: String =
            "OrderFeature.REVOCABLE_COMPANY_SELECTION_REQUEST_CODE"

        const val RECOMMENDATION_SELECTION_REQUEST_CODE: String =
            "OrderFeature.RECOMMENDATION_SELECTION_REQUEST_CODE"

        const val ADVICE_SELECTION_REQUEST_CODE: String =
            "OrderFeature.ADVICE_SELECTION_REQUEST_CODE"

        const val CONSULTANT_SELECTION_REQUEST_CODE: String =
            "OrderFeature.CONSULTANT_SELECTION_REQUEST_CODE"

        const val DATE_SELECTION_REQUEST_CODE: String =
            "OrderFeature.DATE_SELECTION_REQUEST_CODE"
    }

    /**
     * Execute wraps user wishes. The bootstrapper emits LoadData, CheckReviewAvailable and the
     * actions mapped from the result streams. PostProcessorImpl emits PreCalcOrder,
     * LoadData(REFRESH), UpdateOrder and UpdateOrderConsultant.
     */
    sealed class Action {

        /**
         * Pre-calculates the order for state.selectedRecommendations. PostProcessorImpl posts it
         * after every RecommendationSelected.
         */
        object PreCalcOrder : Action()

        data class Execute(val wish: Wish) : Action()

        data class LoadData(val loadingType: LoadingType) : Action()

        /**
         * The bootstrapper posts this once, with param.orderId.
         */
        data class CheckReviewAvailable(val orderId: Long) : Action()

        data class PaymentResult(val result: ReturnResult<Boolean>) : Action()

        /**
         * The delay is in milliseconds, and the order fetch starts only after the timer fires.
         */
        data class LoadDataWithDelay(val delay: Long, val loadingType: LoadingType) : Action()

        data class ProcessRevocableCompanySelectionResult(
            val result: ReturnResult<List<OrderUnitModel>>
        ) : Action()

        data class ProcessRecommendationSelectionResult(
            val result: ReturnResult<ActiveRecommendationsSelectionResult>
        ) : Action()

        data class ProcessAdviceSelectionResult(
            val result: ReturnResult<ActiveRecommendationsSelectionResult>
        ) : Action()

        data class ProcessConsultantSelectionResult(
            val result: ReturnResult<ConsultantsSelectionResult>
        ) : Action()

        data class ProcessDateSelectionResult(
            val result: ReturnResult<ConsultantsScheduleDateSelectionResult>
        ) : Action()
        /**
         * PostProcessorImpl builds it with two of the three unit lists empty. As a result, one
         * request carries either the changed advices or the changed revocable companies.
         */
        data class UpdateOrder(
                val orderId: Long,
                val orderStatus: OrderStatus?,
                val recommendations: List<OrderUnitModel>,
                val revocableCompanies: List<OrderUnitModel>,
                val advices: List<OrderUnitModel>
        ) : Action()
        /**
         * Posted after a consultant or date pick. consultantId is null when the order has no
         * consultant or the pick carries none.
         */
        data class UpdateOrderConsultant(val consultantId: Long?, val date: DateTime) : Action()
    }

    /**
     * Inside Action.Execute, most of these do nothing while state.order is still null.
     * DeleteOrder, MakeReview and OpenPtoInfo do not read the order.
     */
    sealed class Wish {
        object RefreshData: Wish()
        object Call : Wish()
        object DownloadOrderDocument : Wish()
        object DeleteOrder : Wish()
        object Pay : Wish()
        object ChangeConsultant : Wish()
        object ChangeVisitDatetime : Wish()
        object OpenRecommendations : Wish()
        object OpenVisitReason : Wish()
        object OpenDealership : Wish()
        /**
         * message and rating go straight to ReviewRepository.makeReview, together with
         * param.orderId.
         */
        data class MakeReview(val message: String, val rating: Int) : Wish()
        object OpenPtoInfo: Wish()
        object OpenRevocableCompany: Wish()
        object CancelChanges : Wish()
        object AcceptChanges : Wish()
    }

    /**
     * selectedRecommendations and isRecommendationsChanged hold edits from the recommendations
     * screen that have not been sent yet. orderPreCalc holds the server's recalculation of those
     * edits. A Refreshed load or a successful update clears all three.
     */
    data class State(
        val order: OrderModel? = null,
        val orderLoadingOp: DataLoadingOperation = DataLoadingOperation.Idle,
        val postReviewOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val paymentRequestOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val orderDeletingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val orderUpdatingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val orderPreCalcOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val selectedRecommendations: List<OrderUnitModel> = emptyList(),
        val isRecommendationsChanged: Boolean = false,
        val orderPreCalc: OrderPreCalcModel? = null
    )

    /**
     * The Selected effects carry a changed flag computed in ActorImpl by recommendationsNotEquals.
     * The reducer stores only RecommendationSelected; AdviceSelected and RevocableCompanySelected
     * act only through PostProcessorImpl.
     */
    sealed class Effect {
        data class AdviceSelected(val selectedAdvices: List<OrderUnitModel>, val isRecommendationsChanged: Boolean) : Effect()
        object AdviceSelectedSelectionCancelled : Effect()
        data class ConsultantSelected(val consultant: ConsultantsSelectionResult) : Effect()
        object ConsultantSelectionCancelled : Effect()
        /**
         * Carries only the date. PostProcessorImpl takes the consultant id from the current order
         * when it builds UpdateOrderConsultant.
         */
        data class DateAndConsultantSelected(val date: DateTime) : Effect()
        object DateSelectionCancelled : Effect()
        data class OrderDeleting(val effect: DataProcessingEffect<Unit>) : Effect()
        object EventSend : Effect()
        object ReviewGranted : Effect()
        object ReviewNotGranted : Effect()
        data class RecommendationSelected(
            val selectedRecommendations: List<OrderUnitModel>,
            val isRecommendationsChanged: Boolean
        ) : Effect()

        object RecommendationSelectionCancelled : Effect()
        data class RevocableCompanySelected(
            val selectedRevocableCompanies: List<OrderUnitModel>,
            val isRecommendationsChanged: Boolean
        ) : Effect()

        object RevocableCompanySelectionCancelled : Effect()
        object PaymentResultReceived : Effect()
        data class OrderLoading(
            val effect: DataLoadingEffect2<OrderModel>
        ) : Effect()

        data class OrderPreCalculating(
            val effect: DataProcessingEffect<OrderPreCalcModel>
        ) : Effect()

        data class OrderUpdating(
            val effect: DataProcessingEffect<OrderModel>
        ) : Effect()

        data class PaymentRequesting(
            val effect: DataProcessingEffect<OrderServiceModel>
        ) : Effect()

        data class ReviewPosting(
            val effect: DataProcessingEffect<MakeReviewModel>
        ) : Effect()
    }

    /**
     * Navigation events are sent through CoordinatorRouter, from the actor and from
     * PostProcessorImpl. They never pass through the reducer.
     */
    sealed class Events : CoordinatorEvent() {
        data class NavigateToPaymentScreen(val requestCode: String, val url: String) : Events()
        object NavigateToPaymentSuccess : Events()
        data class Call(val phone: String) : Events()
        data class OpenDealershipCard(val dealershipId: Long?) : Events()
        data class OpenVisitReason(
            val serviceWorks: ServiceUnitModel?,
            val visitReason: String,
            val serviceWorksPrice: Double?,
            val dealershipPhone: String,
            val comment: String
        ) : Events()

        /**
         * selectedItems holds the ids to preselect. isAdvices is true only for an advice list the
         * user has not yet edited (see buildRecommendationsEvent).
         */
        data class OpenRecommendations(
            val requestCode: String,
            val isEditable: Boolean,
            val selectedItems: List<Long>,
            val recommendations: List<OrderUnitModel>,
            val dealershipPhone: String,
            val isAdvices: Boolean,
            val orderStatus: OrderStatus
        ) : Events()

        object OpenPtoInfo : Events()

        data class OpenConsultantSelection(
            val requestCode: String,
            val dealerId: Long,
            val selectedConsultantId: Long?,
            val isBodyRepair: Boolean
        ) : Events()

        data class OpenConsultantScheduleDateSelection(
            val requestCode: String,
            val selectedDate: DateTime,
            val dealerId: Long,
            val consultantGuid: String?,
            val isBodyRepair: Boolean
        ) : Events()

        data class OpenOrderPdf(val pdfUrl: String) : Events()

        /**
         * selectedItems here is built from the order's recommendations, not from
         * revocableCompanies.
         */
        data class OpenVisitReasonRevocableCompany(
            val requestCode: String,
            val isEditable: Boolean,
            val selectedItems: List<Long>,
            val revocableCompanies: List<OrderUnitModel>,
            val dealershipPhone: String
        ) : Events()

        object OrderDeleted : Events()
    }


    /**
     * One-off signals for the view, produced by NewsPublisherImpl. Base wraps whatever
     * BaseFeature.processError returns for a failure.
     */
    sealed class News {

        object DataSetChanged : News()

        object ReviewPosted : News()

        object NewRecommendations : News()

        object NoNewRecommendations : News()

        object PopupReview : News()

        data class Base(val news: BaseFeature.BaseNews) : News()

    }

    /**
     * The merged stream starts the first load and the review check. It then stays open to pass
     * along the results of screens opened with the request codes above.
     */
    class BootstrapperImpl(
        private val resultManager: MainResultManager,
        private val commonResultManager: CommonResultManager,
        private val param: OrderView.Param
    ) : () -> Observable<Action> {

        /**
         * merge subscribes its sources in list order, so LoadData(LOAD) is emitted before
         * CheckReviewAvailable. The recommendation and advice streams share one manager but use
         * different codes, which keeps advice results apart from recommendation results.
         */
        override fun invoke(): Observable<Action> = Observable
            .merge(
                listOf(
                    Observable.just(Action.LoadData(LoadingType.LOAD)),
                    resultManager.revocableCompanySelection.resultObservable(REVOCABLE_COMPANY_SELECTION_REQUEST_CODE)
                        .map(CompanySelectionResultMapper),
                    resultManager.recommendationsSelection.resultObservable(RECOMMENDATION_SELECTION_REQUEST_CODE)
                        .map(RecommendationSelectionResultMapper),
                    resultManager.recommendationsSelection.resultObservable(ADVICE_SELECTION_REQUEST_CODE)
                        .map(AdviceSelectionResultMapper),
                    resultManager.consultantSelection.resultObservable(CONSULTANT_SELECTION_REQUEST_CODE)
                        .map(ConsultantSelectionResultMapper),
                    resultManager.consultantScheduleDateSelection.resultObservable(DATE_SELECTION_REQUEST_CODE)
                        .map(DateSelectionResultMapper),
                    commonResultManager.paymentResult.resultObservable(PAYMENT_RESULT_CODE)
                        .map(PaymentResultMapper),
                    Observable.just(Action.CheckReviewAvailable(param.orderId))
                )
            ).observeOnMainThread()
    }

    /**
     * Its only state is interruptLoadDataSignal, shared across calls. Most network branches begin
     * with a Processing or Loading effect, so the reducer marks the operation busy before the
     * result arrives. Refused or impossible requests return an empty stream.
     */
    internal class ActorImpl(
            private val coordinatorRouter: CoordinatorRouter,
            private val serviceRepository: ServiceRepository,
            private val reviewRepository: ReviewRepository,
            private val param: OrderView.Param,
            private val analyticManager: AnalyticsManager
    ) : (State, Action) -> Observable<out Effect> {

        // Emits to stop the periodic reloading of order data
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create()

        /**
         * Several branches use return to leave invoke early with an empty stream. Both the outer
         * when over Action and the inner when over Wish are expressions, so each must stay
         * exhaustive.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> { return when (action) {
            is Action.Execute -> when (action.wish) {
                // Emits nothing. Per the class note, this wish is not normally wrapped in Execute.
                Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread()

                Wish.DownloadOrderDocument -> {
                    val orderId = state.order?.id

                    // The document opens only for a CLOSED order with a known id. Any other status
                    // returns an empty stream.
                    if (orderId != null && state.order?.status == OrderStatus.CLOSED) {
                        Observable.fromCallable {
                            // serverUrl receives a fixed path with the order id placed between the
                            // service segment and the pdf segment.
                            coordinatorRouter.sendEvent(Events.OpenOrderPdf(serverUrl("https://service.example/api/service/" + orderId + "/pdf/")))
                            Effect.EventSend
                        }.observeOnMainThread()
                    } else Observable.empty<Effect>().observeOnMainThread()
                }

                is Wish.OpenPtoInfo -> Observable.fromCallable {
                    coordinatorRouter.sendEvent(Events.OpenPtoInfo)
                    Effect.EventSend
                }.observeOnMainThread()

                // Only a missing dealership skips the navigation.
                Wish.OpenDealership -> {
                    val dealership = state.order?.dealership
                    if (dealership != null) {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenDealershipCard(dealership.id))
                            Effect.EventSend
                        }.observeOnMainThread()
                    } else Observable.empty<Effect>().observeOnMainThread()
                }

                Wish.Pay -> {
                    // This return exits invoke itself, not just the branch, when no order is
                    // loaded.
                    val order = state.order ?: return Observable.empty<Effect>().observeOnMainThread()

                    serviceRepository.orderService(order.id)
                        .mapResult(PaymentRequestMapper, PaymentRequestFailedMapper)
                        .doOnNext {
                            // Navigation to the payment form happens as a side effect of the
                            // successful result. The payment screen later answers under the same
                            // code on the bootstrapper's payment stream.
                            if (it is Effect.PaymentRequesting && it.effect.isProcessed) {
                                val orderService = (it.effect as DataProcessingEffect.Processed<OrderServiceModel>).payload
                                coordinatorRouter.sendEvent(Events.NavigateToPaymentScreen("PrepaymentFeature.PAYMENT_RESULT_CODE", orderService.paymentFormUrl))
                            }
                        }
                        .startWith(Effect.PaymentRequesting(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                }

                // Both date and consultant changes need canEditConsultant. A missing consultant
                // sends a null guid, so the schedule screen opens with no consultant preset.
                Wish.ChangeVisitDatetime -> {
                    val order = state.order
                    val consultant = order?.consultant

                    if (order != null && order.canEditConsultant) {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenConsultantScheduleDateSelection("OrderFeature.DATE_SELECTION_REQUEST_CODE", order.visitDateTime, order.dealership.id, consultant?.guid, order.visitReason.isBodyRepair))
                            Effect.EventSend
                        }.observeOnMainThread()
                    } else Observable.empty<Effect>().observeOnMainThread()
                }

                // The current consultant id is sent as the preselected one, or null when the order
                // has none.
                Wish.ChangeConsultant -> {
                    val order = state.order
                    val consultant = order?.consultant

                    if (order != null && order.canEditConsultant) {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenConsultantSelection("OrderFeature.CONSULTANT_SELECTION_REQUEST_CODE", order.dealership.id, consultant?.id, order.visitReason.isBodyRepair))
                            Effect.EventSend
                        }.observeOnMainThread()
                    } else Observable.empty<Effect>().observeOnMainThread()
                }

                Wish.Call -> {
                    val number = state.order
                        ?.dealership
                        ?.phone

                    // isNullOrBlank treats a missing dealership, a missing phone and an
                    // all-whitespace phone the same way: no call event is sent.
                    if (number.isNullOrBlank()) {
                        Observable.empty<Effect>().observeOnMainThread()
                    } else {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.Call(number))
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                }

                Wish.DeleteOrder -> {
                    // Deletion uses param.orderId and does not read state.order. It is refused
                    // while a load, refresh, delete, update or pre-calculation is in progress.
                    if (state.isAnyOperationInProgress()) return Observable.empty()

                    serviceRepository.deleteOrder(param.orderId)
                        .mapResult(OrderDeletedMapper, OrderDeleteFailedMapper)
                        .startWith(Effect.OrderDeleting(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                }
                Wish.AcceptChanges -> {
                    if (state.isAnyOperationInProgress()) return Observable.empty()

                    val order = state.order
                    // Accepting applies only to orders that are IN_WORK, PRELIMINARY or PENDING. A
                    // missing order is refused the same way.
                    if (order == null || (order.status != OrderStatus.IN_WORK && order.status != OrderStatus.PRELIMINARY && order.status != OrderStatus.PENDING)) return Observable.empty()

                    // Edited selections are used only if the user changed something and kept a
                    // non-empty list. Otherwise every NEW recommendation is approved; for example,
                    // [A NEW, B ADVICE, C APPROVED] becomes [A APPROVED, B ADVICE, C APPROVED].
                    val recommendations = if (state.isRecommendationsChanged && state.selectedRecommendations.isNotEmpty()) {
                        state.selectedRecommendations
                    } else {
                        order.recommendations.map {
                            it.copy(state = if (it.state == OrderUnitStatus.NEW) OrderUnitStatus.APPROVED else it.state)
                        }
                    }

                    // Only a PRELIMINARY order moves to CONFIRMED. For IN_WORK and PENDING, the
                    // status is sent as null.
                    val targetStatus = if (order.status == OrderStatus.PRELIMINARY) OrderStatus.CONFIRMED else null
                    updateOrder(param.orderId, targetStatus, recommendations, emptyList(), emptyList())
                }

                Wish.CancelChanges -> {
                    if (state.isAnyOperationInProgress()) return Observable.empty()

                    val order = state.order
                    // A null order also fails this check, and the smart cast of order below
                    // depends on it.
                    if (order?.status != OrderStatus.IN_WORK) return Observable.empty()

                    // Rejecting turns each NEW recommendation into ADVICE and leaves the others as
                    // they are. Any edited selection in state is ignored here.
                    val recommendations = order.recommendations.map {
                        it.copy(state = if (it.state == OrderUnitStatus.NEW) OrderUnitStatus.ADVICE else it.state)
                    }
                    updateOrder(param.orderId, null, recommendations, emptyList(), emptyList())
                }

                Wish.OpenVisitReason -> {
                    // Revocable-company visits are handled by OpenRevocableCompany instead, so
                    // they get nothing here.
                    if (state.order != null && !state.order.visitReason.isRevocableCompany) {
                        // For a prepaid service order, the name gets a fixed suffix followed
                        // directly by numberTo, with no separator. A missing dealership phone is
                        // sent as an empty string.
                        val visitReasonName = if (state.order.prepaidServiceOrder != null) state.order.visitReason.name + " ТО" + state.order.prepaidServiceOrder?.numberTo else state.order.visitReason.name
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenVisitReason(state.order.serviceWorks, visitReasonName, state.order.serviceWorkPrice, state.order.dealership.phone ?: "", state.order.comment))
                            Effect.EventSend
                        }.observeOnMainThread()
                    } else Observable.empty<Effect>().observeOnMainThread()
                }
                Wish.OpenRecommendations -> {
                    val order = state.order

                    // Advice orders show order.advices and all others show order.recommendations.
                    // If the chosen list is empty, nothing opens.
                    when {
                        order == null -> Observable.empty<Effect>().observeOnMainThread()
                        order.visitReason.isRevocableCompany -> Observable.empty<Effect>().observeOnMainThread()
                        else -> {
                            (order.needWorkWithAdvices.let {
                                if (it) {
                                    order.advices
                                } else {
                                    order.recommendations
                                }
                            }).takeIf(List<OrderUnitModel>::isNotEmpty)?.let { recommendations ->
                                Observable.fromCallable {
                                    buildRecommendationsEvent(state, order, recommendations)
                                }.observeOnMainThread()
                            } ?: Observable.empty<Effect>().observeOnMainThread()
                        }
                    }
                }

                Wish.OpenRevocableCompany -> {
                    // Opens only for revocable-company visits with at least one company. The
                    // preselected ids come from recommendations that are APPROVED or NEW.
                    if (state.order != null && state.order.visitReason.isRevocableCompany && state.order.revocableCompanies.isNotEmpty()) {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenVisitReasonRevocableCompany("OrderFeature.REVOCABLE_COMPANY_SELECTION_REQUEST_CODE", state.order.isRevocableCompaniesEditable, state.order.recommendations.filter { it.state == OrderUnitStatus.APPROVED || it.state == OrderUnitStatus.NEW }.map { it.id }, state.order.revocableCompanies, state.order.dealership.phone ?: ""))
                            Effect.EventSend
                        }.observeOnMainThread()
                    } else Observable.empty<Effect>().observeOnMainThread()
                }

                is Wish.MakeReview -> reviewRepository.makeReview(action.wish.message, action.wish.rating, null, param.orderId)
                    .mapResult(ReviewPostedMapper, ReviewPostFailedMapper)
                    .startWith(Effect.ReviewPosting(DataProcessingEffect.Processing()))
                    .observeOnMainThread()
            }

            is Action.ProcessRevocableCompanySelectionResult -> Observable.fromCallable {
                // The !! requires the order to be loaded when the selection returns. The changed
                // flag compares the returned list with order.revocableCompanies, position by
                // position.
                when (val result = action.result) {
                    is ReturnResult.Ok -> Effect.RevocableCompanySelected(result.res, state.order!!.revocableCompanies.recommendationsNotEquals(result.res))
                    is ReturnResult.Cancelled -> Effect.RevocableCompanySelectionCancelled
                }
            }.observeOnMainThread()

            is Action.ProcessRecommendationSelectionResult -> Observable.fromCallable {
                when (val result = action.result) {
                    is ReturnResult.Ok -> {
                        // Accepted and Rejected carry their items in the same way, and this branch
                        // does not tell them apart.
                        val recommendations = when (val payload = result.res) {
                            is ActiveRecommendationsSelectionResult.Accepted -> payload.items
                            is ActiveRecommendationsSelectionResult.Rejected -> payload.items
                        }
                        // The comparison is against the earlier edit if one exists, else the
                        // order's recommendations. Returning the same list gives false, but the
                        // reducer ORs this flag into isRecommendationsChanged, so an earlier
                        // change stays recorded.
                        Effect.RecommendationSelected(recommendations, state.selectedRecommendations.ifEmpty { state.order!!.recommendations }.recommendationsNotEquals(recommendations))
                    }
                    is ReturnResult.Cancelled -> Effect.RecommendationSelectionCancelled
                }
            }.observeOnMainThread()

            is Action.ProcessAdviceSelectionResult -> Observable.fromCallable {
                when (val result = action.result) {
                    is ReturnResult.Ok -> {
                        val advices = when (val payload = result.res) {
                            is ActiveRecommendationsSelectionResult.Accepted -> payload.items
                            is ActiveRecommendationsSelectionResult.Rejected -> payload.items
                        }
                        // Unlike recommendations, advices are always compared with the loaded
                        // order, never with an earlier pick.
                        Effect.AdviceSelected(advices, state.order!!.advices.recommendationsNotEquals(advices))
                    }
                    is ReturnResult.Cancelled -> Effect.AdviceSelectedSelectionCancelled
                }
            }.observeOnMainThread()

            is Action.PaymentResult -> {
                Observable.fromCallable {
                    // Ok tracks a confirmed payment and navigates to the success screen;
                    // PaymentResultReceived then makes PostProcessorImpl refresh the order.
                    // Cancelled only tracks the rejection and yields EventSend.
                    when (action.result) {
                        is ReturnResult.Ok -> {
                            analyticManager.trackServiceOrderPayConfirm()
                            coordinatorRouter.sendEvent(Events.NavigateToPaymentSuccess)
                            Effect.PaymentResultReceived
                        }

                        is ReturnResult.Cancelled -> {
                            analyticManager.trackOrderPayReject()
                            Effect.EventSend
                        }
                    }
                }.observeOnMainThread()
            }
            is Action.LoadData -> {
                val loadingType = action.loadingType
                // Signalling before the new stream is built ends any earlier load still running.
                // The PublishSubject reaches only current subscribers, and the new stream
                // subscribes afterwards, so this emission does not cut it.
                interruptLoadDataSignal.onNext(Unit)
                // startWith comes after observeOnMainThread, so the Loading or Refreshing effect
                // is emitted at subscription, ahead of any result.
                serviceRepository.getOrder(param.orderId)
                    .takeUntil(interruptLoadDataSignal)
                    .mapResult(OrderLoadedMapper(loadingType), OrderLoadErrorMapper(loadingType))
                    .observeOnMainThread()
                    .startWith(
                        when (loadingType) {
                            LoadingType.LOAD -> Effect.OrderLoading(DataLoadingEffect2.Loading())
                            LoadingType.REFRESH -> Effect.OrderLoading(DataLoadingEffect2.Refreshing())
                        }
                    )
            }
            is Action.LoadDataWithDelay -> {
                val loadingType = action.loadingType
                interruptLoadDataSignal.onNext(Unit)
                // takeUntil sits after the timer and the fetch, so a newer load cancels this one
                // during the wait as well as during the request. Results go through the Copy
                // mappers.
                Observable.timer(action.delay, TimeUnit.MILLISECONDS)
                    .flatMap {
                        serviceRepository.getOrder(param.orderId)
                    }
                    .takeUntil(interruptLoadDataSignal)
                    .mapResult(OrderLoadedCopyMapper(loadingType), OrderLoadErrorCopyMapper(loadingType))
                    .observeOnMainThread()
                    .startWith(
                        when (loadingType) {
                            LoadingType.LOAD -> Effect.OrderLoading(DataLoadingEffect2.Loading())
                            LoadingType.REFRESH -> Effect.OrderLoading(DataLoadingEffect2.Refreshing())
                        }
                    )
            }

            is Action.ProcessConsultantSelectionResult -> Observable.fromCallable {
                when (val result = action.result) {
                    is ReturnResult.Ok -> Effect.ConsultantSelected(result.res)
                    is ReturnResult.Cancelled -> Effect.ConsultantSelectionCancelled
                }
            }.observeOnMainThread()

            is Action.ProcessDateSelectionResult -> Observable.fromCallable {
                when (val result = action.result) {
                    is ReturnResult.Ok -> Effect.DateAndConsultantSelected(result.res.dateTime)
                    is ReturnResult.Cancelled -> Effect.DateSelectionCancelled
                }
            }.observeOnMainThread()

            is Action.UpdateOrderConsultant -> {
                // Guarded like the other updates. Its Processing effect sets orderUpdatingOp,
                // which isAnyOperationInProgress checks before the next update.
                if (state.isAnyOperationInProgress()) return Observable.empty()

                serviceRepository.updateOrderConsultant(param.orderId, action.consultantId, action.date)
                    .mapResult(OrderUpdatedMapper, OrderUpdateFailedMapper)
                    .startWith(Effect.OrderUpdating(DataProcessingEffect.Processing()))
                    .observeOnMainThread()
            }

            is Action.UpdateOrder -> {
                if (state.isAnyOperationInProgress()) return Observable.empty()
                updateOrder(action.orderId, action.orderStatus, action.recommendations, action.revocableCompanies, action.advices)
            }
            is Action.PreCalcOrder -> {
                if (state.isAnyOperationInProgress()) return Observable.empty()
                // Sends the current edited selection for recalculation. The reducer stores the
                // result in orderPreCalc and leaves the order itself unchanged.
                serviceRepository.preCalcOrder(param.orderId, state.selectedRecommendations)
                    .mapResult(OrderPreCalcMapper, OrderPreCalcFailedMapper)
                    .startWith(Effect.OrderPreCalculating(DataProcessingEffect.Processing()))
                    .observeOnMainThread()

            }

            is Action.CheckReviewAvailable -> {
                // Neither guarded nor preceded by a progress effect. A granted review becomes
                // PopupReview news.
                reviewRepository.checkReviewAvailable(action.orderId)
                    .mapResult(ReviewGrantedMapper, ReviewNotGrantedMapper)
                    .observeOnMainThread()
            }
        } }

        /**
         * Shared by AcceptChanges, CancelChanges and Action.UpdateOrder, each of which checks
         * isAnyOperationInProgress first. The Processing effect marks orderUpdatingOp so that
         * later calls are refused while this request runs.
         */
        private fun updateOrder(orderId: Long, orderStatus: OrderStatus?, recommendations: List<OrderUnitModel>, revocableCompanies: List<OrderUnitModel>, advices: List<OrderUnitModel>): Observable<Effect> = serviceRepository.updateOrder(orderId, orderStatus, recommendations, revocableCompanies, advices)
            .mapResult(UpdateOrderSuccessMapper, UpdateOrderFailureMapper)
            .startWith(Effect.OrderUpdating(DataProcessingEffect.Processing()))
            .observeOnMainThread()

        /**
         * Preselection depends on the case. After an edit, it is the approved items of the edit.
         * For an untouched advice list, it is the approved advices. For an untouched
         * recommendation list, it is approved and NEW items. For example, untouched [1 NEW, 2
         * APPROVED, 3 ADVICE] preselects ids 1 and 2 as recommendations, or only 2 as advices.
         */
        private fun buildRecommendationsEvent(state: State, model: OrderModel, recommendations: List<OrderUnitModel>): Effect {
            val selectedRecommendations = if (state.isRecommendationsChanged) {
                state.selectedRecommendations.filter { it.state == OrderUnitStatus.APPROVED }.map { it.id }
            } else if (model.needWorkWithAdvices) {
                recommendations.filter { it.state == OrderUnitStatus.APPROVED }.map { it.id }
            } else {
                recommendations.filter { it.state == OrderUnitStatus.APPROVED || it.state == OrderUnitStatus.NEW }.map { it.id }
            }

            // The request code follows needWorkWithAdvices alone, but isAdvices also needs an
            // untouched selection. So after an edit, an advice order opens with isAdvices false
            // yet still answers on the advice code.
            val isFromShortOrder = !state.isRecommendationsChanged && model.needWorkWithAdvices

            coordinatorRouter.sendEvent(
                Events.OpenRecommendations(
                    requestCode = if (model.needWorkWithAdvices) ADVICE_SELECTION_REQUEST_CODE else RECOMMENDATION_SELECTION_REQUEST_CODE,
                    isEditable = model.isRecommendationsEditable,
                    selectedItems = selectedRecommendations,
                    recommendations = recommendations,
                    dealershipPhone = model.dealership.phone ?: "",
                    isAdvices = isFromShortOrder,
                    orderStatus = model.status
                )
            )

            return Effect.EventSend
        }

        /**
         * Compares id and state position by position. For example, [1 NEW, 2 APPROVED] against [1
         * APPROVED, 2 APPROVED] differs at index 0 and gives true. The same items in another order
         * also give true, and two empty lists give false.
         */
        private fun List<OrderUnitModel>.recommendationsNotEquals(l2: List<OrderUnitModel>): Boolean {
            if (size != l2.size) return true
            for (i in indices) {
                if (this[i].id != l2[i].id || this[i].state != l2[i].state) {
                    return true
                }
            }
            return false
        }

        /**
         * postReviewOp and paymentRequestOp are not consulted, so review posting and payment
         * requests neither block guarded actions nor are blocked by them.
         */
        private fun State.isAnyOperationInProgress() = orderLoadingOp.isLoading
                || orderLoadingOp.isRefreshing
                || orderDeletingOp.inProgress
                || orderUpdatingOp.inProgress
                || orderPreCalcOp.inProgress
    }

    /**
     * Pure. Effects that carry no state of their own return an equal copy.
     */
    class ReducerImpl : (State, Effect) -> State {
        /**
         * Loaded replaces the order but keeps any pending edit and pre-calculation. Refreshed,
         * like a successful update below, also clears selectedRecommendations,
         * isRecommendationsChanged and orderPreCalc. Errors leave the old order in place.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is OrderLoading -> when (val innerEffect = effect.effect) {
                is DataLoadingEffect2.Loading -> state.copy(orderLoadingOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
                is DataLoadingEffect2.Loaded -> state.copy(orderLoadingOp = DataLoadingOperation.Idle, order = innerEffect.payload)
                is DataLoadingEffect2.LoadingError -> state.copy(orderLoadingOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR))
                is DataLoadingEffect2.Refreshing -> state.copy(orderLoadingOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
                is DataLoadingEffect2.Refreshed -> state.copy(
                    orderLoadingOp = DataLoadingOperation.Idle,
                    order = innerEffect.payload,
                    selectedRecommendations = emptyList(),
                    isRecommendationsChanged = false,
                    orderPreCalc = null
                )
                is DataLoadingEffect2.RefreshingError -> state.copy(orderLoadingOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR))
            }
            EventSend -> state.copy()
            is RevocableCompanySelected -> state.copy()
            RevocableCompanySelectionCancelled -> state.copy()
            is RecommendationSelected -> state.copy(
                selectedRecommendations = effect.selectedRecommendations,
                isRecommendationsChanged = effect.isRecommendationsChanged || state.isRecommendationsChanged
            )
            RecommendationSelectionCancelled -> state.copy()
            is OrderDeleting -> when (val innerEffect = effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(orderDeletingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                is DataProcessingEffect.Processed -> state.copy(orderDeletingOp = DataProcessingOperation.Idle)
                is DataProcessingEffect.ProcessingError -> state.copy(orderDeletingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
            }
            is OrderPreCalculating -> when (val innerEffect = effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(orderPreCalcOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                is DataProcessingEffect.Processed -> state.copy(orderPreCalcOp = DataProcessingOperation.Idle, orderPreCalc = innerEffect.payload)
                is DataProcessingEffect.ProcessingError -> state.copy(orderPreCalcOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
            }
            is OrderUpdating -> when (val innerEffect = effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(orderUpdatingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                is DataProcessingEffect.Processed -> state.copy(
                    orderUpdatingOp = DataProcessingOperation.Idle,
                    order = innerEffect.payload,
                    selectedRecommendations = emptyList(),
                    isRecommendationsChanged = false,
                    orderPreCalc = null
                )
                is DataProcessingEffect.ProcessingError -> state.copy(orderUpdatingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
            }
            is ConsultantSelected -> state.copy()
            ConsultantSelectionCancelled -> state.copy()
            is DateAndConsultantSelected -> state.copy()
            DateSelectionCancelled -> state.copy()
            is AdviceSelected -> state.copy()
            AdviceSelectedSelectionCancelled -> state.copy()
            is ReviewGranted -> state.copy()
            is ReviewNotGranted -> state.copy()
            is ReviewPosting -> when (val innerEffect = effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(postReviewOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                is DataProcessingEffect.Processed -> state.copy(postReviewOp = DataProcessingOperation.Idle)
                is DataProcessingEffect.ProcessingError -> state.copy(postReviewOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
            }
            is PaymentRequesting -> when (val innerEffect = effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(paymentRequestOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                is DataProcessingEffect.Processed -> state.copy(paymentRequestOp = DataProcessingOperation.Idle)
                is DataProcessingEffect.ProcessingError -> state.copy(paymentRequestOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
            }
            is PaymentResultReceived -> state.copy()
        }
    }

    /**
     * Returns at most one follow-up Action per effect. It also sends OrderDeleted itself, since
     * that event needs no state change.
     */
    class PostProcessorImpl(
        private val coordinatorRouter: CoordinatorRouter
    ) : (Action, Effect, State) -> Action? {
        /**
         * This when is an exhaustive expression, so every new Effect must be handled here.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = when (effect) {
            is PaymentResultReceived -> Action.LoadData(LoadingType.REFRESH)
            is RecommendationSelected -> Action.PreCalcOrder
            // Only approved units are sent with the order update
            is AdviceSelected -> if (effect.isRecommendationsChanged) {
                // order!! requires a loaded order. Only the advice slot is filled; for example,
                // picks [5 APPROVED, 6 ADVICE] send only unit 5.
                Action.UpdateOrder(
                    state.order!!.id,
                    null,
                    emptyList(),
                    emptyList(),
                    effect.selectedAdvices.filter { it.state == OrderUnitStatus.APPROVED },
                )
            } else {
                null
            }
            is RevocableCompanySelected -> if (effect.isRecommendationsChanged) {
                // Same shape as the advice case, with the approved companies placed in the
                // revocableCompanies slot.
                Action.UpdateOrder(
                    state.order!!.id,
                    null,
                    emptyList(),
                    effect.selectedRevocableCompanies.filter { it.state == OrderUnitStatus.APPROVED },
                    emptyList(),
                )
            } else {
                null
            }
            is OrderDeleting -> if (effect.effect.isProcessed) {
                // Only a successful deletion navigates away. A deletion error becomes news in
                // NewsPublisherImpl.
                coordinatorRouter.sendEvent(Events.OrderDeleted)
                null
            } else {
                null
            }
            is DateAndConsultantSelected -> Action.UpdateOrderConsultant(
                consultantId = state.order?.consultant?.id,
                date = effect.date
            )
            is ConsultantSelected -> {
                // Both the consultant and the time come from the pick, and the consultant may be
                // null.
                Action.UpdateOrderConsultant(
                    consultantId = effect.consultant.consultant?.id,
                    date = effect.consultant.dateTime
                )
            }
            // The remaining effects need no follow-up action.
            EventSend -> null
            is RevocableCompanySelectionCancelled -> null
            is RecommendationSelectionCancelled -> null
            is OrderLoading -> null
            is OrderPreCalculating -> null
            is OrderUpdating -> null
            ConsultantSelectionCancelled -> null
            DateSelectionCancelled -> null
            AdviceSelectedSelectionCancelled -> null
            is ReviewGranted -> null
            is ReviewNotGranted -> null
            is ReviewPosting -> null
            is PaymentRequesting -> null
        }

    }


    // Turns effects into one-off news; errors become Base news, a loaded order in work
    // reports whether it has new recommendations.
    class NewsPublisherImpl(val context: Context) :
        Function3<Action, Effect, State, News?> {

        /**
         * Error branches return null when processError yields nothing, so not every failure
         * produces news.
         */
        override operator fun invoke(action: Action, effect: Effect, state: State): News? {

            return when (effect) {
                is Effect.OrderLoading -> {
                    when (val eff = effect.effect) {
                        is DataLoadingEffect2.LoadingError -> {
                            BaseFeature.processError(context, eff.throwable)?.let(OrderFeature.News::Base)
                        }

                        is DataLoadingEffect2.Loaded -> {
                            // NewRecommendations needs an IN_WORK order with at least one NEW
                            // recommendation. Every other loaded order yields
                            // NoNewRecommendations, so each successful load produces one of the
                            // two.
                            if (eff.payload.status == OrderStatus.IN_WORK && eff.payload.recommendations.any { it.state == OrderUnitStatus.NEW }) {
                                OrderFeature.News.NewRecommendations
                            } else {
                                OrderFeature.News.NoNewRecommendations
                            }
                        }

                        is DataLoadingEffect2.Refreshed -> {
                            if (eff.payload.status == OrderStatus.IN_WORK && eff.payload.recommendations.any { it.state == OrderUnitStatus.NEW }) {
                                OrderFeature.News.NewRecommendations
                            } else {
                                OrderFeature.News.NoNewRecommendations
                            }
                        }

                        is DataLoadingEffect2.RefreshingError -> {
                            BaseFeature.processError(context, eff.throwable)?.let(OrderFeature.News::Base)
                        }

                        else -> null
                    }
                }

                is Effect.PaymentRequesting -> {
                    when (val eff = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            null
                        }

                        is DataProcessingEffect.ProcessingError -> {
                            BaseFeature.processError(context, eff.throwable)?.let(OrderFeature.News::Base)
                        }

                        is DataProcessingEffect.Processing -> {
                            null
                        }
                    }
                }

                is Effect.OrderDeleting -> {
                    when (val eff = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            null
                        }

                        is DataProcessingEffect.ProcessingError -> {
                            BaseFeature.processError(context, eff.throwable)?.let(OrderFeature.News::Base)
                        }

                        is DataProcessingEffect.Processing -> {
                            null
                        }
                    }
                }

                is Effect.OrderUpdating -> {
                    when (val eff = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            // The same rule runs on the order returned by a successful update, so
                            // the news reflects the server's state after the change.
                            if (eff.payload.status == OrderStatus.IN_WORK && eff.payload.recommendations.any { it.state == OrderUnitStatus.NEW }) {
                                OrderFeature.News.NewRecommendations
                            } else {
                                OrderFeature.News.NoNewRecommendations
                            }
                        }

                        is DataProcessingEffect.ProcessingError -> {
                            BaseFeature.processError(context, eff.throwable)?.let(OrderFeature.News::Base)
                        }

                        is DataProcessingEffect.Processing -> {
                            null
                        }
                    }
                }

                is Effect.OrderPreCalculating -> {
                    when (val eff = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            null
                        }

                        is DataProcessingEffect.ProcessingError -> {
                            BaseFeature.processError(context, eff.throwable)?.let(OrderFeature.News::Base)
                        }

                        is DataProcessingEffect.Processing -> {
                            null
                        }
                    }
                }

                is Effect.ReviewGranted -> OrderFeature.News.PopupReview

                is Effect.ReviewPosting -> {
                    when (val eff = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            // Only a successful post produces ReviewPosted; while the post is
                            // still processing, nothing is emitted.
                            OrderFeature.News.ReviewPosted
                        }

                        is DataProcessingEffect.ProcessingError -> {
                            BaseFeature.processError(context, eff.throwable)?.let(OrderFeature.News::Base)
                        }

                        is DataProcessingEffect.Processing -> {
                            null
                        }
                    }
                }

                else -> null
            }
        }
    }
}
