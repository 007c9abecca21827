/*
 * Runs the garage screen as a unidirectional feature on BaseFeature: wishes become actions,
 * ActorImpl turns each action into a stream of effects, ReducerImpl folds effects into State, and
 * PostProcessorImpl and NewsPublisherImpl react to each effect. BootstrapperImpl starts the first
 * load and feeds bonus updates and policy-flow results in as actions. Most wishes end in a
 * navigation event sent through the CoordinatorRouter. The shared piece is State.data: the last
 * loaded GarageScreenInfoModel, which the car, booking, trade-in and notification actions look
 * their items up in. A successful load makes the post-processor chain UpdateNotifications, which
 * then reads that same loaded data.
 */
package ru.welratec.keyauto.app.garage

import android.content.Context

import androidx.annotation.DrawableRes

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import ru.welratec.keyauto.app.cartabs.CarTypeInfo
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.RequestedInsuranceModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.GarageScreenInfoModel
import ru.welratec.keyauto.domain.model.TradeinRequestModel
import ru.welratec.keyauto.domain.usecases.GetGarageInfoUseCase

/**
 * The initial bonus count is read from userManager once at construction. After that, only
 * BonusesCountChanged effects from the bootstrapper's bonus stream change it.
 */
class GarageFeature(
        coordinatorRouter: CoordinatorRouter,
        context: Context,
        getGarageInfo: GetGarageInfoUseCase,
        userManager: UserManager,
        resultManager: MainResultManager,
        inAppNotificationsManager: InAppNotificationsManager,
        analyticsManager: AnalyticsManager
) : BaseFeature<GarageFeature.Wish, GarageFeature.Action, GarageFeature.Effect, GarageFeature.State, GarageFeature.News>(
        initialState = State(
                bonusesCount = userManager.bonusesCount
        ), bootstrapper = BootstrapperImpl(resultManager, userManager), wishToAction = GarageWishToAction, reducer = ReducerImpl(), actor = ActorImpl(
        coordinatorRouter, getGarageInfo, inAppNotificationsManager, context, analyticsManager
), postProcessor = PostProcessorImpl(), newsPublisher = NewsPublisherImpl(context)
) {

    /**
     * The actor handles a wish only when it arrives wrapped in Action.Execute. Any wish that names
     * an item by id is resolved against the matching list in State.data, so it has no effect
     * before the first successful load.
     */
    sealed class Wish {
        /**
         * When executed as a wish, this emits no effect and starts no load.
         */
        data object RefreshData : Wish()

        data object Call : Wish()

        data object AddPolicy : Wish()

        data object RequestPolicy : Wish()

        data object AddCar : Wish()

        data object CreateRequest : Wish()

        /**
         * The id is matched against State.data.cars, and picPosition is passed through unchanged
         * to the detail event.
         */
        data class OpenCarDetail(
                val id: Long,
                val picPosition: Int
        ) : Wish()

        /**
         * The id is matched against State.data.carTradeInRequests. If no request has that id,
         * nothing happens.
         */
        data class OpenCarTradeInRequest(
                val id: Long
        ) : Wish()

        /**
         * The id is matched against State.data.bookingCars. The booking also needs a non-null
         * catalogCar, otherwise nothing happens.
         */
        data class OpenBookingCarDetail(
                val id: Long,
                val picPosition: Int
        ) : Wish()

        data object BuyBackCar : Wish()

        /**
         * This does not navigate. It produces Effect.EmptyPolicy, which the news publisher turns
         * into News.EmptyPolicy.
         */
        data object OpenPolicyVariants : Wish()

        data object OpenProfile : Wish()

        data object OpenNotifications : Wish()

        /**
         * The draft id is forwarded as-is to Events.OpenCarDraft, and opening a draft is tracked
         * in analytics.
         */
        data class OpenCarDraft(
                val draftId: Int
        ) : Wish()
    }

    /**
     * data holds an empty model until the first Processed effect arrives. dataOp moves from Idle
     * to LoadingData(PROGRESS), then back to Idle on success or to LoadingData(NETWORK_ERROR) on
     * failure. A failed reload keeps the previous data.
     */
    data class State(
            val bonusesCount: Int,
            val data: GarageScreenInfoModel = GarageScreenInfoModel(),
            val dataOp: DataLoadingOperation = DataLoadingOperation.Idle
    )

    /**
     * Exactly one of the two recommendation news items follows each successful load. Base carries
     * error news, and only when BaseFeature.processError yields one.
     */
    sealed class News {
        data object NoNewRecommendations : News()
        data object NewRecommendations : News()
        data object EmptyPolicy : News()
        data class Base(
                val news: BaseFeature.BaseNews
        ) : News()
    }

    /**
     * LoadData comes from the bootstrapper. UpdateNotifications comes from the post-processor.
     * ChangeBonusesCount and the two result actions come from bootstrapper streams. Execute
     * carries a wish.
     */
    sealed class Action {
        data class LoadData(val loadingType: LoadingType) : Action()
        /**
         * This is issued only after a successful load. It pushes the loaded notification summary's
         * last notification into InAppNotificationsManager.
         */
        data object UpdateNotifications : Action()
        data class ChangeBonusesCount(val bonusesCount: Int) : Action()

        data class Execute(
                val wish: Wish
        ) : Action()

        /**
         * Carries the outcome of the flow opened with the add-policy request code, which the
         * buy-back flow also uses.
         */
        data class ProcessAddPolicyRequestResult(
                val result: ReturnResult<Long>
        ) : Action()

        /**
         * Carries the outcome of the flow opened with the request-policy request code.
         */
        data class ProcessRequestPolicyRequestResult(
                val result: ReturnResult<RequestedInsuranceModel>
        ) : Action()
    }

    /**
     * EmptyPolicy and EventSend leave the state unchanged. EventSend only marks that a side effect
     * such as navigation has run.
     */
    sealed class Effect {
        data class GarageDataProcessingEffect(
                val effect: DataProcessingEffect<GarageScreenInfoModel>
        ) : Effect()

        data class BonusesCountChanged(
                val bonusesCount: Int
        ) : Effect()

        data object EmptyPolicy : Effect()

        data object EventSend : Effect()
    }

    /**
     * Merges four sources into one action stream delivered on the main thread. The request-code
     * strings here must equal the ones the actor puts into the AddPolicy, RequestPolicy and
     * BuyBackRequest events, or results will not be routed back.
     */
    class BootstrapperImpl(
            private val resultManager: MainResultManager,
            private val userManager: UserManager
    ) : () -> Observable<Action> {
        /**
         * Observable.just emits LoadData(LOAD) as soon as the merge is subscribed, so the screen
         * starts loading without any wish.
         */
        override fun invoke(): Observable<Action> = Observable.merge(listOf(
                Observable.just(Action.LoadData(LoadingType.LOAD)),
                userManager.bonusesCountObservable.map {
                    // Each new bonus count becomes an action, so the count in State follows
                    // userManager for as long as the feature is subscribed.
                    Action.ChangeBonusesCount(it)
                },
                resultManager.carPolicyRequestRequestResult
                        .resultObservable("CarInfoFeature.CAR_POLICY_REQUEST_REQUEST_CODE")
                        .map { Action.ProcessRequestPolicyRequestResult(it) },
                resultManager.carPolicyAddRequestResult
                        .resultObservable("CarInfoFeature.CAR_POLICY_ADD_REQUEST_CODE")
                        .map { Action.ProcessAddPolicyRequestResult(it) }
        )).observeOnMainThread()
    }

    /**
     * Chains UpdateNotifications only after a Processed load effect. UpdateNotifications reads
     * state.data.notificationSummary, so it needs a state that already holds the loaded payload.
     */
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? =
                when (effect) {
                    is Effect.GarageDataProcessingEffect -> {
                        when (effect.effect) {
                            is DataProcessingEffect.Processed -> Action.UpdateNotifications
                            else -> null
                        }
                    }
                    else -> null
                }
    }

    class NewsPublisherImpl(
            val context: Context
    ) : (Action, Effect, State) -> News? {
        /**
         * Maps effects to one-off news. Processing never produces news, and bonus and EventSend
         * effects produce none either.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? =
                when (effect) {
                    is Effect.GarageDataProcessingEffect -> {
                        when (effect.effect) {
                            is DataProcessingEffect.Processed -> {
                                val cars = (effect.effect as DataProcessingEffect.Processed<GarageScreenInfoModel>)
                                        .payload.cars
                                // A car without an order counts as 0. For example, orders with
                                // counts null, 0 and 2 give true and NewRecommendations, while an
                                // empty car list gives NoNewRecommendations.
                                val hasNewRecommendations = cars.any { (it.order?.newRecommendationsCount ?: 0) > 0 }
                                if (hasNewRecommendations) News.NewRecommendations else News.NoNewRecommendations
                            }
                            is DataProcessingEffect.Processing -> null
                            is DataProcessingEffect.ProcessingError -> {
                                // If processError returns null for this throwable, no news is
                                // published for the failure.
                                BaseFeature.processError(
                                        context = context,
                                        error = (effect.effect as DataProcessingEffect.ProcessingError).throwable
                                )?.let { News.Base(it) }
                            }
                        }
                    }
                    Effect.EmptyPolicy -> News.EmptyPolicy
                    else -> null
                }
    }

    /**
     * Pure state transition that is exhaustive over Effect. Only load effects and bonus changes
     * alter fields. The other effects return an unchanged copy.
     */
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
                when (effect) {
                    is Effect.GarageDataProcessingEffect -> {
                        when (effect.effect) {
                            is DataProcessingEffect.Processing -> {
                                state.copy(
                                        dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS)
                                )
                            }
                            is DataProcessingEffect.Processed -> {
                                // Replaces the whole data model and clears the loading marker in
                                // one step.
                                state.copy(
                                        dataOp = DataLoadingOperation.Idle,
                                        data = (effect.effect as DataProcessingEffect.Processed<GarageScreenInfoModel>).payload
                                )
                            }
                            is DataProcessingEffect.ProcessingError -> {
                                // Only the operation marker changes, so the screen keeps showing
                                // the data from the last successful load.
                                state.copy(
                                        dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR)
                                )
                            }
                        }
                    }
                    is Effect.EmptyPolicy -> state.copy()
                    is Effect.EventSend -> state.copy()
                    is Effect.BonusesCountChanged -> state.copy(
                            bonusesCount = effect.bonusesCount
                    )
                }
    }

    class ActorImpl(
            private val coordinatorRouter: CoordinatorRouter,
            private val getGarageInfo: GetGarageInfoUseCase,
            private val inAppNotificationsManager: InAppNotificationsManager,
            private val context: Context,
            private val analyticsManager: AnalyticsManager
    ) : (State, Action) -> Observable<out Effect> {
        // Emitting cancels the data load that is still running
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create()

        /**
         * Every branch delivers its effects on the main thread. Branches built with fromCallable
         * run the navigation only when the returned stream is subscribed, not when invoke is
         * called.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> =
                when (action) {
                    is Action.LoadData -> {
                        // This fires before the new chain subscribes to the subject. The
                        // PublishSubject does not replay, so only the previous load's takeUntil
                        // receives it and the new load is not cut short. Two quick LoadData
                        // actions therefore leave only the second load's result.
                        interruptLoadDataSignal.onNext(Unit)
                        // startWith makes Processing the first effect, so the reducer shows
                        // progress before the result. mapResult then turns success into Processed
                        // and failure into ProcessingError.
                        getGarageInfo()
                                .takeUntil(interruptLoadDataSignal)
                                .mapResult(
                                        {
                                            Effect.GarageDataProcessingEffect(
                                                    effect = DataProcessingEffect.Processed(payload = it)
                                            )
                                        },
                                        {
                                            Effect.GarageDataProcessingEffect(
                                                    effect = DataProcessingEffect.ProcessingError(throwable = it)
                                            )
                                        }
                                )
                                .observeOnMainThread()
                                .startWith(
                                        Effect.GarageDataProcessingEffect(
                                                effect = DataProcessingEffect.Processing()
                                        )
                                )
                    }
                    is Action.UpdateNotifications -> {
                        // Uses the state passed to this invocation. If it still held the default
                        // empty model, that model's summary would be sent.
                        Observable.just(state.data.notificationSummary)
                                .doOnNext {
                                    inAppNotificationsManager.updateLastMessage(lastMessage = it.lastNotification)
                                }
                                .map { Effect.EventSend }
                                .observeOnMainThread()
                    }
                    is Action.Execute -> {
                        when (action.wish) {
                            is Wish.RefreshData -> {
                                // Completes at once without any effect or reload.
                                Observable.empty<Effect>().observeOnMainThread()
                            }
                            is Wish.Call -> {
                                // The phone number is looked up through getStrings using the
                                // common contact_phone resource id.
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(Events.Call(
                                            phone = context.getStrings()[ru.welratec.keyauto.common.R.string.contact_phone]
                                    ))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                            is Wish.AddPolicy -> {
                                Observable.fromCallable {
                                    // The request code must match the key the bootstrapper listens
                                    // on for carPolicyAddRequestResult.
                                    coordinatorRouter.sendEvent(Events.AddPolicy(requestCode = "CarInfoFeature.CAR_POLICY_ADD_REQUEST_CODE"))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                            is Wish.RequestPolicy -> {
                                Observable.fromCallable {
                                    // The request code must match the key the bootstrapper listens
                                    // on for carPolicyRequestRequestResult.
                                    coordinatorRouter.sendEvent(Events.RequestPolicy(requestCode = "CarInfoFeature.CAR_POLICY_REQUEST_REQUEST_CODE"))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                            is Wish.CreateRequest -> {
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(Events.OpenCreateRequest)
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                            is Wish.OpenCarDetail -> {
                                // Unlike the other branches, the navigation happens right here in
                                // invoke, not on subscription, and no effect is emitted. An
                                // unknown id sends nothing.
                                state.data.cars.find { it.id == action.wish.id }?.let { car ->
                                    coordinatorRouter.sendEvent(Events.OpenCarDetail(
                                            picPosition = action.wish.picPosition,
                                            name = car.name,
                                            carId = car.id,
                                            validated = car.validated,
                                            type = CarTypeInfo.Service(carId = car.id)
                                    ))
                                }
                                // The returned stream only completes. It carries no EventSend.
                                Observable.empty<Effect>()
                                        .subscribeOn(Schedulers.io())
                                        .observeOnMainThread()
                            }
                            is Wish.OpenBookingCarDetail -> {
                                // A booking without a catalog car, or an unknown id, gives an
                                // empty stream and no navigation. validated is fixed to true, and
                                // the order id travels in CarTypeInfo.Booking.
                                state.data.bookingCars.find { it.id == action.wish.id }?.let { booking ->
                                    booking.catalogCar?.let { car ->
                                        Observable.fromCallable {
                                            coordinatorRouter.sendEvent(Events.OpenCarDetail(
                                                    picPosition = action.wish.picPosition,
                                                    name = car.model,
                                                    carId = car.id,
                                                    validated = true,
                                                    type = CarTypeInfo.Booking(carId = car.id, orderId = booking.id)
                                            ))
                                        }.observeOnMainThread().map { Effect.EventSend }
                                    }
                                } ?: Observable.empty()
                            }
                            is Wish.OpenCarTradeInRequest -> {
                                // The whole trade-in request model is passed into the event, not
                                // just its id.
                                state.data.carTradeInRequests.find { it.id == action.wish.id }?.let { car ->
                                    Observable.fromCallable {
                                        coordinatorRouter.sendEvent(
                                                Events.OpenTradeInRequestDetail(
                                                        requestCode = "",
                                                        carTradeInRequestModel = car
                                                )
                                        )
                                        Effect.EventSend
                                    }.observeOnMainThread()
                                } ?: Observable.empty()
                            }
                            is Wish.BuyBackCar -> {
                                // Analytics is tracked at invoke time, before the navigation that
                                // runs on subscription. OpenCarDraft instead tracks inside its
                                // callable.
                                analyticsManager.trackBuyBackButtonRequestOpenFromGarage()
                                Observable.fromCallable {
                                    // This reuses the add-policy request code, so the buy-back
                                    // result returns through carPolicyAddRequestResult as
                                    // ProcessAddPolicyRequestResult.
                                    coordinatorRouter.sendEvent(Events.BuyBackRequest(requestCode = "CarInfoFeature.CAR_POLICY_ADD_REQUEST_CODE"))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                            is Wish.OpenPolicyVariants -> {
                                // Emits only EmptyPolicy. The reducer ignores it, and the news
                                // publisher turns it into News.EmptyPolicy.
                                Observable.just<Effect>(Effect.EmptyPolicy).observeOnMainThread()
                            }
                            is Wish.OpenProfile -> {
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(Events.OpenProfile)
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                            is Wish.AddCar -> {
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(Events.OpenCarAdd)
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                            is Wish.OpenNotifications -> {
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(Events.OpenNotifications)
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                            is Wish.OpenCarDraft -> {
                                Observable.fromCallable {
                                    analyticsManager.trackOpenDraftCarFromGarage()
                                    coordinatorRouter.sendEvent(Events.OpenCarDraft(draftId = action.wish.draftId))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                        }
                    }
                    is Action.ProcessAddPolicyRequestResult -> {
                        Observable.fromCallable {
                            // Ok opens the success screen with fixed texts and the package icon.
                            // Cancelled does nothing apart from emitting EventSend.
                            when (val result = action.result) {
                                is ReturnResult.Ok -> {
                                    coordinatorRouter.sendEvent(Events.OpenPolicyRequestSuccess(
                                            title = "Добавить полис",
                                            icon = ru.welratec.keyauto.designsystem.R.drawable.ic_package,
                                            placeholderTitle = "Ваш полис добавлен",
                                            placeholderSubtitle = "В течение часа он появится в разделе Страховые полисы"
                                    ))
                                    Effect.EventSend
                                }
                                is ReturnResult.Cancelled -> {
                                    Effect.EventSend
                                }
                            }
                        }.observeOnMainThread()
                    }
                    is Action.ProcessRequestPolicyRequestResult -> {
                        Observable.fromCallable {
                            // Same handling as the add-policy result, but with the request-policy
                            // texts and the notify icon.
                            when (val result = action.result) {
                                is ReturnResult.Ok -> {
                                    coordinatorRouter.sendEvent(Events.OpenPolicyRequestSuccess(
                                            title = "Заявка на оформление полиса",
                                            icon = ru.welratec.keyauto.designsystem.R.drawable.ic_notify,
                                            placeholderTitle = "Страховые специалисты приняли вашу заявку",
                                            placeholderSubtitle = "Они свяжутся с вами и предложат самый выгодный вариант"
                                    ))
                                    Effect.EventSend
                                }
                                is ReturnResult.Cancelled -> {
                                    Effect.EventSend
                                }
                            }
                        }.observeOnMainThread()
                    }
                    is Action.ChangeBonusesCount -> {
                        // Forwards the count unchanged, and the reducer writes it into
                        // State.bonusesCount.
                        Observable.just<Effect>(Effect.BonusesCountChanged(bonusesCount = action.bonusesCount))
                                .observeOnMainThread()
                    }
                }
    }

    /**
     * Navigation requests that the actor hands to CoordinatorRouter.sendEvent. Each case carries
     * only what the target screen needs.
     */
    sealed class Events : CoordinatorEvent() {
        data class Call(
                val phone: String
        ) : Events()

        data class AddPolicy(
                val requestCode: String
        ) : Events()

        data class BuyBackRequest(
                val requestCode: String
        ) : Events()

        data class RequestPolicy(
                val requestCode: String
        ) : Events()

        /**
         * Used for both service cars and booking cars. type tells them apart and carries the ids
         * the detail screen needs.
         */
        data class OpenCarDetail(
                val picPosition: Int,
                val name: String,
                val carId: Long,
                val validated: Boolean,
                val type: CarTypeInfo
        ) : Events()

        data class OpenTradeInRequestDetail(
                val requestCode: String,
                val carTradeInRequestModel: TradeinRequestModel
        ) : Events()

        data class OpenCarDraft(
                val draftId: Int
        ) : Events()

        data object OpenCreateRequest : Events()

        data object OpenProfile : Events()

        data object OpenCarAdd : Events()

        data object OpenNotifications : Events()

        /**
         * icon must be a drawable resource id, and the actor passes design-system drawables.
         */
        data class OpenPolicyRequestSuccess(
                val title: String,
                @DrawableRes val icon: Int,
                val placeholderTitle: String,
                val placeholderSubtitle: String
        ) : Events()
    }
}
