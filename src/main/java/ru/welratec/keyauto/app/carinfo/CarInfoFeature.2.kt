package ru.welratec.keyauto.app.carinfo

import android.content.Context
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsSelectionResult
import ru.welratec.keyauto.app.cartabs.CarTypeInfo
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.models.classes.RequestedInsuranceModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.OrderUnitStatus
import ru.welratec.keyauto.domain.usecases.GetCarDetailUseCase
import ru.welratec.keyauto.ui.models.CarCharacteristicsUIModel

/**
 * Screen logic for one car's details: policies, policy requests, recommendations, revocable
 * companies, service orders and deleting the car.
 */
class CarInfoFeature : BaseFeature<CarInfoFeature.Wish, CarInfoFeature.Action, CarInfoFeature.Effect, CarInfoFeature.State, CarInfoFeature.News> {

    /**
     * Each request code is prefixed with the class name so it stays distinct from keys used by
     * other features.
     */
    companion object {
        const val CHANGE_POLICIES_REQUEST_CODE = "CarInfoFeature.CHANGE_POLICIES_REQUEST_CODE"
        const val CAR_POLICY_REQUEST_REQUEST_CODE = "CarInfoFeature.CAR_POLICY_REQUEST_REQUEST_CODE"
        const val CAR_POLICY_ADD_REQUEST_CODE = "CarInfoFeature.CAR_POLICY_ADD_REQUEST_CODE"
        const val DELETE_CAR_REQUEST_CODE = "CarInfoFeature.DELETE_CAR_REQUEST_CODE"
        const val RECOMMENDATION_SELECTION_REQUEST_CODE = "CarInfoFeature.RECOMMENDATION_SELECTION_REQUEST_CODE"
        const val REVOCABLE_COMPANY_SELECTION_REQUEST_CODE = "CarInfoFeature.REVOCABLE_COMPANY_SELECTION_REQUEST_CODE"
        const val CAR_BUY_BACK_REQUEST_CODE = "CarInfoFeature.CAR_BUY_BACK_REQUEST_CODE"
    }

    // Turns wishes and actions into effects and sends coordinator events.
    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val getCarDetail: GetCarDetailUseCase,
        private val carRepository: CarRepository,
        private val applicationRepository: ApplicationRepository,
        private val param: CarInfoView.Param,
        private val serviceRepository: ServiceRepository,
        private val analyticsManager: AnalyticsManager
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Every effect-producing branch is delivered on the main thread. Most navigation is
         * wrapped in fromCallable, so the event is sent only on subscription.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> when (action.wish) {
                is Wish.OpenPolicy -> {
                    // Assumes the car is loaded; a null data throws here. An unknown policy uuid
                    // yields no effect.
                    state.data!!
                        .carInsurancePoliciesModel
                        .policies
                        .firstOrNull { it.uuid == action.wish.id }
                        ?.let {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenPolicy(
                                        CHANGE_POLICIES_REQUEST_CODE,
                                        state.data.carModel,
                                        it,
                                        state.data.carModel.id,
                                        it.uuid
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        } ?: Observable.empty()
                }

                is Wish.OpenPolicyRequest -> {
                    state.data!!
                        .carInsurancePoliciesModel
                        .requests
                        .firstOrNull { it.id == action.wish.id }
                        ?.let {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.RequestPolicyDetail(
                                        CHANGE_POLICIES_REQUEST_CODE,
                                        it
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        } ?: Observable.empty()
                }

                is Wish.CancelRequest -> {
                    // While a cancel is running, further cancel wishes are dropped. Processing is
                    // emitted first through startWith, so the state can mark the operation as in
                    // progress before the result arrives.
                    if (state.policyRequestCancelOp.inProgress) {
                        Observable.empty()
                    } else {
                        // An unknown request id makes the chain null and falls back to an empty
                        // stream, so no request is sent.
                        state.data!!
                            .carInsurancePoliciesModel
                            .requests
                            .firstOrNull { it.id == action.wish.policyRequestId }
                            ?.run { applicationRepository.cancelPolicyRequest(id) }
                            ?.mapResult(::cancelPolicyRequestSuccess, ::cancelPolicyRequestFailure)
                            ?.startWith(Effect.PolicyCancelling(DataProcessingEffect.Processing()))
                            ?.observeOnMainThread()
                            ?: Observable.empty()
                    }
                }

                is Wish.AddPolicy ->
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(
                            Events.AddPolicy(
                                CAR_POLICY_ADD_REQUEST_CODE,
                                state.data!!.carModel
                            )
                        )
                        Effect.EventSend
                    }.observeOnMainThread()

                is Wish.OpenPolicyVariants ->
                    Observable.just<Effect>(Effect.EmptyPolicy).observeOnMainThread()

                is Wish.DeletePolicy -> {
                    // While a policy delete is running, further delete wishes are dropped.
                    if (state.policyDeletingOp.inProgress) {
                        Observable.empty()
                    } else {
                        state.data!!
                            .carInsurancePoliciesModel
                            .policies
                            .firstOrNull { it.uuid == action.wish.policyId }
                            ?.run {
                                // The car id comes from the loaded state and the policy id from
                                // the matched policy.
                                carRepository.deleteCarInsuranceByCarId(state.data.carModel.id, uuid)
                            }
                            ?.mapResult(::deleteCarInsuranceSuccess, ::deleteCarInsuranceFailure)
                            ?.startWith(Effect.PolicyDeleting(DataProcessingEffect.Processing()))
                            ?.observeOnMainThread()
                            ?: Observable.empty()
                    }
                }

                is Wish.DeleteCar -> {
                    // This only sends the event under DELETE_CAR_REQUEST_CODE. The repository
                    // delete runs in Action.DeleteCar.
                    if (state.carLoadingOp.inProgress || state.carDeletingOp.inProgress) {
                        Observable.empty<Effect>()
                    } else {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.DeleteCar(DELETE_CAR_REQUEST_CODE))
                            Effect.EventSend
                        }
                    }.observeOnMainThread()
                }

                is Wish.ShowCarCharacteristics -> {
                    // Unlike most wishes here, this one also checks for missing data instead of
                    // asserting it, so it does nothing before the car is loaded.
                    if (state.carLoadingOp.inProgress || state.carDeletingOp.inProgress || state.data == null) {
                        Observable.empty<Effect>()
                    } else {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.ShowCarCharacteristics(
                                    CarCharacteristicsUIModel(state.data.carModel)
                                )
                            )
                            Effect.EventSend
                        }
                    }.observeOnMainThread()
                }

                is Wish.Call ->
                    Observable.fromCallable {
                        // The phone number is read from a string resource, not from the car data.
                        coordinatorRouter.sendEvent(Events.Call(context.getStrings()[R.string.contact_phone]))
                        Effect.EventSend
                    }.observeOnMainThread()

                is Wish.OpenRecommendations -> {
                    // Only NEW and ADVICE items count as active. With none, nothing opens.
                    val activeRecommendations = state.data!!.carModel.advices
                        .filter { it.state == OrderUnitStatus.NEW || it.state == OrderUnitStatus.ADVICE }
                    if (activeRecommendations.isEmpty()) {
                        Observable.empty<Effect>().observeOnMainThread()
                    } else {
                        // The callable returns Unit, and it is mapped to EventSend after switching
                        // to the main thread.
                        Observable
                            .fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenRecommendations(
                                        RECOMMENDATION_SELECTION_REQUEST_CODE,
                                        true,
                                        activeRecommendations.map { it.id },
                                        activeRecommendations,
                                        ""
                                    )
                                )
                            }
                            .observeOnMainThread()
                            .map { Effect.EventSend }
                    }
                }

                is Wish.OpenRevocableCompany -> {
                    val activeRevocable = state.data!!.carModel.revocableCompanies
                        .filter { it.state == OrderUnitStatus.NEW || it.state == OrderUnitStatus.ADVICE }
                    if (activeRevocable.isEmpty()) {
                        Observable.empty<Effect>().observeOnMainThread()
                    } else {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.OpenVisitReasonRevocableCompany(
                                    REVOCABLE_COMPANY_SELECTION_REQUEST_CODE,
                                    true,
                                    activeRevocable.map { it.id },
                                    activeRevocable.map { it.copy(state = OrderUnitStatus.NEW) },
                                    ""
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                }

                is Wish.OpenHistory ->
                    Observable.fromCallable {
                        // Without loaded data this falls back to id 0 and an empty name rather
                        // than failing.
                        coordinatorRouter.sendEvent(
                            Events.OpenGroupedRequest(
                                state.data?.carModel?.id ?: 0L,
                                state.data?.carModel?.name ?: ""
                            )
                        )
                        Effect.EventSend
                    }.observeOnMainThread()

                is Wish.RequestPolicy -> {
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(
                            Events.RequestPolicy(
                                CAR_POLICY_REQUEST_REQUEST_CODE,
                                state.data!!.carModel
                            )
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
                }

                is Wish.RequestBuyBack -> {
                    // Tracking runs when invoke runs, not on subscription, so it counts each
                    // handled wish even if the stream is never subscribed.
                    analyticsManager.trackBuyBackButtonRequestOpenFromCar()
                    Observable.fromCallable {
                        // The car id is null while data is not loaded.
                        coordinatorRouter.sendEvent(
                            Events.RequestBuyBack(
                                CAR_BUY_BACK_REQUEST_CODE,
                                state.data?.carModel?.id
                            )
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
                }

                is Wish.RefreshData ->
                    Observable.empty<Effect>().observeOnMainThread()

                is Wish.CreateRequest ->
                    if (state.data?.carModel?.inService == true) {
                        // In service, a request is made only if there is an order or at least one
                        // service awaiting payment. With neither, nothing is emitted.
                        val orderDigest = state.data.carModel.servicesForPayment
                        val orderCut = state.data.carModel.order
                        if (orderCut == null && orderDigest.isEmpty()) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else {
                            Observable
                                .fromCallable { createOrderEffect(orderDigest, orderCut, state) }
                                .observeOnMainThread()
                        }
                    } else {
                        // This runs when the car is not in service or data is missing; in that
                        // case the id may be null.
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.OpenCreateOrder(
                                    state.data?.carModel?.id
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    }

                is Wish.OpenDealerRoute ->
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.OpenDealersMap)
                        Effect.EventSend
                    }.observeOnMainThread()

                is Wish.OpenPtoInfo ->
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.OpenPtoInfo)
                        Effect.EventSend
                    }.observeOnMainThread()

                is Wish.OpenService -> {
                    // Without a ptoId no order is opened, but EventSend is still emitted.
                    val ptoId = state.data?.ptoId
                    // orderNumber is null when no loaded order has the ptoId's id.
                    val orderNumber = state.data?.carOrders?.firstOrNull { ptoId != null && it.id == ptoId }?.number

                    if (ptoId == null) {
                        Observable.just<Effect>(Effect.EventSend).subscribeOn(Schedulers.io())
                    } else {
                        // Unlike the other branches, this event is sent right when invoke runs,
                        // not deferred to subscription.
                        coordinatorRouter.sendEvent(
                            AllOrdersFeature.Events.OpenOrder(
                                ptoId,
                                orderNumber,
                                action.wish.backgroundStyle
                            )
                        )


                        // The effect is subscribed on the io scheduler and then observed on the
                        // main thread.
                        Observable.just<Effect>(Effect.EventSend).subscribeOn(Schedulers.io())
                    }.observeOnMainThread()
                }

                else ->
                    Observable.empty<Effect>()
            }

            is Action.ProcessCarDeleteSelectionResult ->
                Observable.fromCallable {
                    // A confirmed deletion carries the chosen reason and comment. A cancelled one
                    // leads to DeleteCarCancelled.
                    when (action.result) {
                        is ReturnResult.Ok -> Effect.DeleteCarSelected(
                            action.result.res.reason,
                            action.result.res.comment
                        )

                        is ReturnResult.Cancelled -> Effect.DeleteCarCancelled
                    }
                }.observeOnMainThread()

            is Action.CreateRequest ->
                Observable.fromCallable {
                    coordinatorRouter.sendEvent(
                        Events.OpenCreateRequest(
                            param.carId,
                            action.recommendations.filter { it.state == OrderUnitStatus.APPROVED }.map { it.id },
                            action.revocableCompanies.filter { it.state == OrderUnitStatus.APPROVED }.map { it.id }
                        )
                    )
                    Effect.EventSend
                }.observeOnMainThread()


            is Action.ProcessAddPolicyRequestResult -> Observable.fromCallable {
                // The add-policy success screen gets an empty RequestedInsuranceModel, because the
                // add result carries no model. Cancelling still emits EventSend.
                when (action.result) {
                    is ReturnResult.Ok -> {
                        coordinatorRouter.sendEvent(
                            Events.OpenPolicyRequestSuccess(
                                RequestedInsuranceModel(),
                                "Добавить полис",
                                ru.welratec.keyauto.designsystem.R.drawable.ic_package,
                                "Ваш полис добавлен",
                                "В течение часа он появится в разделе Страховые полисы"
                            )
                        )
                        Effect.EventSend
                    }

                    is ReturnResult.Cancelled -> Effect.EventSend
                }
            }.observeOnMainThread()

            is Action.ProcessRequestPolicyRequestResult -> Observable.fromCallable {
                // The request-policy success screen gets the model returned by the request screen.
                when (action.result) {
                    is ReturnResult.Ok -> {
                        coordinatorRouter.sendEvent(
                            Events.OpenPolicyRequestSuccess(
                                action.result.res,
                                "Заявка на оформление полиса",
                                ru.welratec.keyauto.designsystem.R.drawable.ic_notify,
                                "Страховые специалисты приняли вашу заявку",
                                "Они свяжутся с вами и предложат самый выгодный вариант"
                            )
                        )
                        Effect.EventSend
                    }

                    is ReturnResult.Cancelled -> Effect.EventSend
                }
            }.observeOnMainThread()

            is Action.ProcessRecommendationSelectionResult -> Observable.fromCallable {
                // Accepted and Rejected both yield RecommendationSelected with their items; the
                // outcome itself is not kept.
                when (val result = action.result) {
                    is ReturnResult.Ok -> when (val res = result.res) {
                        is ActiveRecommendationsSelectionResult.Accepted -> Effect.RecommendationSelected(
                            res.items
                        )
                        is ActiveRecommendationsSelectionResult.Rejected -> Effect.RecommendationSelected(
                            res.items
                        )
                    }
                    is ReturnResult.Cancelled -> Effect.RecommendationSelectionCancelled
                }
            }.observeOnMainThread()

            is Action.ProcessRevocableCompanySelectionResult -> Observable.fromCallable {
                when (val result = action.result) {
                    is ReturnResult.Ok -> Effect.RevocableCompanySelected(result.res)
                    is ReturnResult.Cancelled -> Effect.RevocableCompanySelectionCancelled
                }
            }.observeOnMainThread()


            is Action.LoadCar -> when {
                // Loading is skipped while a load or delete is running. This keeps requests from
                // overlapping and avoids reloading a car that is being removed.
                state.carLoadingOp.inProgress || state.carDeletingOp.inProgress -> Observable.empty<Effect>().observeOnMainThread()
                else -> getCarDetail(param.carId)
                    .mapResult(::loadCarSuccess, ::loadCarFailure)
                    .startWith(Effect.CarLoading(DataProcessingEffect.Processing()))
                    .observeOnMainThread()
            }

            is Action.DeleteCar -> when {
                // Deleting is skipped while a load or delete is running.
                state.carLoadingOp.inProgress || state.carDeletingOp.inProgress -> Observable.empty<Effect>().observeOnMainThread()
                // Only a Service car type can be deleted here. For any other type this action
                // emits nothing.
                param.type is CarTypeInfo.Service -> carRepository
                    .deleteCar(param.type.carId, action.reason)
                    .mapResult(::deleteCarSuccess, ::deleteCarFailure)
                    .startWith(Effect.CarDeleting(DataProcessingEffect.Processing()))
                    .observeOnMainThread()
                else -> Observable.empty<Effect>().observeOnMainThread()
            }

            is Action.LoadPrepaidServiceNumbers ->
                serviceRepository.getPrepaidServiceNumbers(param.carId)
                    .mapResult(::prepaidNumbersSuccess, ::prepaidNumbersFailure)
                    .startWith(Effect.ServicePrepaidNumbersLoading(DataProcessingEffect.Processing()))
                    .observeOnMainThread()
            is Action.OpenTradeIn -> Observable.empty()

            is Action.Finish -> Observable.fromCallable {
                // The result is forwarded unchanged to the coordinator.
                coordinatorRouter.sendEvent(Events.FinishWithResult(action.result))
                Effect.EventSend
            }.observeOnMainThread()
        }
    }
}
