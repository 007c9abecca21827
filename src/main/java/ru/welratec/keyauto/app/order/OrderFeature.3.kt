package ru.welratec.keyauto.app.order

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsSelectionResult
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.ReviewRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.domain.model.OrderServiceModel
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.OrderUnitStatus

class OrderFeature : BaseFeature<OrderFeature.Wish, OrderFeature.Action, OrderFeature.Effect, OrderFeature.State, OrderFeature.News>() {

    // Turns each wish and action into the effects that the feature emits.
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val serviceRepository: ServiceRepository,
        private val reviewRepository: ReviewRepository,
        private val param: OrderView.Param,
        private val analyticManager: AnalyticsManager,
        private val interruptLoadDataSignal: PublishSubject<Unit>
    ) : Function2<State, Action, Observable<out Effect>> {

        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> when (action.wish) {
                // Refreshing produces no effect here.
                Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread()

                Wish.DownloadOrderDocument -> {
                    val orderId = state.order?.id

                    // The PDF is available only for a CLOSED order with an id.
                    if (orderId != null && state.order?.status == OrderStatus.CLOSED) {
                        // fromCallable defers sendEvent until the stream is subscribed, so routing
                        // happens once per subscription and not when the stream is built.
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenOrderPdf("https://service.example/api/service/" + orderId + "/pdf/"))
                            Effect.EventSend
                        }.observeOnMainThread()
                    } else Observable.empty<Effect>().observeOnMainThread()
                }

                is Wish.OpenPtoInfo -> Observable.fromCallable {
                    coordinatorRouter.sendEvent(Events.OpenPtoInfo)
                    Effect.EventSend
                }.observeOnMainThread()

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
                    // Without a loaded order invoke returns an empty stream.
                    val order = state.order ?: return Observable.empty<Effect>().observeOnMainThread()

                    serviceRepository.orderService(order.id)
                        .mapResult(orderServiceSuccess, orderServiceFailure)
                        .doOnNext {
                            // Only a processed effect carries the payload. The cast relies on
                            // isProcessed meaning the effect is DataProcessingEffect.Processed.
                            if (it is Effect.PaymentRequesting && it.effect.isProcessed) {
                                val orderService = (it.effect as DataProcessingEffect.Processed<OrderServiceModel>).payload
                                // Navigation to the payment form runs as a side effect of the
                                // processed result, so a failed request never opens it.
                                coordinatorRouter.sendEvent(Events.NavigateToPaymentScreen("PrepaymentFeature.PAYMENT_RESULT_CODE", orderService.paymentFormUrl))
                            }
                        }
                        .startWith(Effect.PaymentRequesting(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                }

                Wish.ChangeVisitDatetime -> {
                    val order = state.order
                    val consultant = order?.consultant

                    // Rescheduling needs an order that allows consultant edits. The order may have
                    // no consultant, so its guid is passed as null.
                    if (order != null && order.canEditConsultant) {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenConsultantScheduleDateSelection("OrderFeature.DATE_SELECTION_REQUEST_CODE", order.visitDateTime, order.dealership.id, consultant?.guid, order.visitReason.isBodyRepair))
                            Effect.EventSend
                        }.observeOnMainThread()
                    } else Observable.empty<Effect>().observeOnMainThread()
                }

                Wish.ChangeConsultant -> {
                    val order = state.order
                    val consultant = order?.consultant

                    // Same gate as rescheduling. A missing consultant id is passed as null.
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

                    // A null or blank dealership phone starts no call.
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
                    // No new deletion while another operation is in progress. The guard returns an
                    // empty stream without observeOnMainThread.
                    if (state.isAnyOperationInProgress()) return Observable.empty()

                    // Deletion uses the order id from param, not from the loaded state.
                    serviceRepository.deleteOrder(param.orderId)
                        .mapResult(deleteOrderSuccess, deleteOrderFailure)
                        .startWith(Effect.OrderDeleting(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                }
                Wish.AcceptChanges -> {
                    if (state.isAnyOperationInProgress()) return Observable.empty()

                    val order = state.order
                    // Changes can be accepted only for IN_WORK, PRELIMINARY or PENDING orders.
                    if (order == null || (order.status != OrderStatus.IN_WORK && order.status != OrderStatus.PRELIMINARY && order.status != OrderStatus.PENDING)) return Observable.empty()

                    // Explicit selections are sent only when they changed and are non-empty.
                    // Otherwise every NEW recommendation becomes APPROVED and the rest keep their
                    // state.
                    val recommendations = if (state.isRecommendationsChanged && state.selectedRecommendations.isNotEmpty()) {
                        state.selectedRecommendations
                    } else {
                        order.recommendations.map {
                            it.copy(state = if (it.state == OrderUnitStatus.NEW) OrderUnitStatus.APPROVED else it.state)
                        }
                    }

                    // A PRELIMINARY order moves to CONFIRMED. For the other allowed statuses null
                    // is passed as the target status.
                    val targetStatus = if (order.status == OrderStatus.PRELIMINARY) OrderStatus.CONFIRMED else null
                    updateOrder(param.orderId, targetStatus, recommendations, emptyList(), emptyList())
                }

                Wish.CancelChanges -> {
                    if (state.isAnyOperationInProgress()) return Observable.empty()

                    val order = state.order
                    // This also returns when the order is null, and order is smart-cast to
                    // non-null below.
                    if (order?.status != OrderStatus.IN_WORK) return Observable.empty()

                    // Cancelling turns NEW recommendations into ADVICE and leaves the rest as they
                    // are.
                    val recommendations = order.recommendations.map {
                        it.copy(state = if (it.state == OrderUnitStatus.NEW) OrderUnitStatus.ADVICE else it.state)
                    }
                    updateOrder(param.orderId, null, recommendations, emptyList(), emptyList())
                }

                Wish.OpenVisitReason -> {
                    // Revocable-company visit reasons use OpenRevocableCompany instead.
                    if (state.order != null && !state.order.visitReason.isRevocableCompany) {
                        // With a prepaid order the name gets " ТО" and numberTo with no separator,
                        // e.g. name "X" and numberTo 2 give "X ТО2".
                        val visitReasonName = if (state.order.prepaidServiceOrder != null) state.order.visitReason.name + " ТО" + state.order.prepaidServiceOrder?.numberTo else state.order.visitReason.name
                        Observable.fromCallable {
                            // A missing dealership phone is passed as an empty string.
                            coordinatorRouter.sendEvent(Events.OpenVisitReason(state.order.serviceWorks, visitReasonName, state.order.serviceWorkPrice, state.order.dealership.phone ?: "", state.order.comment))
                            Effect.EventSend
                        }.observeOnMainThread()
                    } else Observable.empty<Effect>().observeOnMainThread()
                }
                Wish.OpenRecommendations -> {
                    val order = state.order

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
                                    openRecommendations(state, order, recommendations)
                                }.observeOnMainThread()
                            } ?: Observable.empty<Effect>().observeOnMainThread()
                        }
                    }
                }

                Wish.OpenRevocableCompany -> {
                    // Opens only for a revocable-company visit reason that has at least one
                    // company.
                    if (state.order != null && state.order.visitReason.isRevocableCompany && state.order.revocableCompanies.isNotEmpty()) {
                        Observable.fromCallable {
                            // Only recommendations in the APPROVED or NEW state are passed as
                            // preselected ids.
                            coordinatorRouter.sendEvent(Events.OpenVisitReasonRevocableCompany("OrderFeature.REVOCABLE_COMPANY_SELECTION_REQUEST_CODE", state.order.isRevocableCompaniesEditable, state.order.recommendations.filter { it.state == OrderUnitStatus.APPROVED || it.state == OrderUnitStatus.NEW }.map { it.id }, state.order.revocableCompanies, state.order.dealership.phone ?: ""))
                            Effect.EventSend
                        }.observeOnMainThread()
                    } else Observable.empty<Effect>().observeOnMainThread()
                }

                is Wish.MakeReview -> reviewRepository.makeReview(action.wish.message, action.wish.rating, null, param.orderId)
                    .mapResult(makeReviewSuccess, makeReviewFailure)
                    .startWith(Effect.ReviewPosting(DataProcessingEffect.Processing()))
                    .observeOnMainThread()
            }

            is Action.ProcessRevocableCompanySelectionResult -> Observable.fromCallable {
                when (val result = action.result) {
                    is ReturnResult.Ok -> Effect.RevocableCompanySelected(result.res, state.order!!.revocableCompanies.recommendationsNotEquals(result.res))
                    is ReturnResult.Cancelled -> Effect.RevocableCompanySelectionCancelled
                }
            }.observeOnMainThread()

            is Action.ProcessRecommendationSelectionResult -> Observable.fromCallable {
                when (val result = action.result) {
                    is ReturnResult.Ok -> {
                        // Accepted and Rejected are handled alike, and only their items are used.
                        val recommendations = when (val payload = result.res) {
                            is ActiveRecommendationsSelectionResult.Accepted -> payload.items
                            is ActiveRecommendationsSelectionResult.Rejected -> payload.items
                        }
                        // The comparison baseline is the current selection, or the order's own
                        // recommendations while nothing has been selected yet.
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
                        // This needs a loaded order. The returned advices are compared with the
                        // order's advices.
                        Effect.AdviceSelected(advices, state.order!!.advices.recommendationsNotEquals(advices))
                    }
                    is ReturnResult.Cancelled -> Effect.AdviceSelectedSelectionCancelled
                }
            }.observeOnMainThread()

            is Action.PaymentResult -> {
                Observable.fromCallable {
                    // Ok records the confirmation and opens the success screen. Cancelled only
                    // records the rejection and emits EventSend without navigating.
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
                // Signals any load still in flight to stop before this one starts. PublishSubject
                // does not replay, and this stream's takeUntil only subscribes later, so the
                // signal cancels earlier loads and never this one.
                interruptLoadDataSignal.onNext(Unit)
                // takeUntil sits before mapResult, so a superseded load emits neither a success
                // nor a failure effect.
                serviceRepository.getOrder(param.orderId)
                    .takeUntil(interruptLoadDataSignal)
                    .mapResult(orderLoadSuccess(loadingType), orderLoadFailure(loadingType))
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
                // Same cancellation as a plain load. A newer load also drops a request whose timer
                // is still pending.
                interruptLoadDataSignal.onNext(Unit)
                // The delay is in milliseconds, and the order request starts only after the timer
                // fires.
                Observable.timer(action.delay, TimeUnit.MILLISECONDS)
                    .flatMap {
                        serviceRepository.getOrder(param.orderId)
                    }
                    .takeUntil(interruptLoadDataSignal)
                    .mapResult(orderDelayedSuccess(loadingType), orderDelayedFailure(loadingType))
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
                // No consultant update while another operation is in progress.
                if (state.isAnyOperationInProgress()) return Observable.empty()

                serviceRepository.updateOrderConsultant(param.orderId, action.consultantId, action.dateTime)
                    .mapResult(updateOrderConsultantSuccess, updateOrderConsultantFailure)
                    .startWith(Effect.OrderUpdating(DataProcessingEffect.Processing()))
                    .observeOnMainThread()
            }

            is Action.UpdateOrder -> {
                if (state.isAnyOperationInProgress()) return Observable.empty()
                updateOrder(action.orderId, action.orderStatus, action.recommendations, action.revocableCompanies, action.advices)
            }
            is Action.PreCalcOrder -> {
                if (state.isAnyOperationInProgress()) return Observable.empty()
                // Pre-calculation sends the recommendations currently selected in state.
                serviceRepository.preCalcOrder(param.orderId, state.selectedRecommendations)
                    .mapResult(preCalcOrderSuccess, preCalcOrderFailure)
                    .startWith(Effect.OrderPreCalculating(DataProcessingEffect.Processing()))
                    .observeOnMainThread()

            }

            is Action.CheckReviewAvailable -> {
                // There is no startWith here, so this check emits no progress effect.
                reviewRepository.checkReviewAvailable(action.orderId)
                    .mapResult(checkReviewAvailableSuccess, checkReviewAvailableFailure)
                    .observeOnMainThread()
            }
        }

    }

}
