/*
 * Runs the screen that lists all service orders. The bootstrapper starts one initial load,
 * `RefreshData` wishes become refresh loads, and every other wish is wrapped in `Execute`, which
 * the actor turns into a coordinator navigation event. The actor emits effects on the main thread,
 * and the reducer folds the loading effects into `State`. After each effect, the post-processor
 * can queue a badge sync or a notification update, and the news publisher reports data changes or
 * errors. `State` is restored from the `TimeCapsule` and registered with it again, so it survives
 * recreation.
 */
package ru.welratec.keyauto.app.servicetab.allorders

import android.content.Context
import android.os.Parcelable

import com.badoo.mvicore.element.TimeCapsule

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import kotlinx.parcelize.Parcelize

import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature.Action
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature.Effect
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature.News
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature.State
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature.Wish
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager
import ru.welratec.keyauto.common.data.models.classes.ServicesBadgeModel
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.BadgeManager
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.AllOrdersModel
import ru.welratec.keyauto.domain.usecases.GetAllOrdersUseCase

/**
 * Starts from the state saved in `buildParams` under this class key when one exists, and from an
 * empty `State` (no data, `Idle`) otherwise.
 */
class AllOrdersFeature(
    buildParams: TimeCapsule<Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    badgeManager: BadgeManager,
    serviceRepository: ServiceRepository,
    getActiveAndFinishedOrders: GetAllOrdersUseCase,
    inAppNotificationsManager: InAppNotificationsManager,
    param: AllOrdersView.Param,
) : BaseFeature<AllOrdersFeature.Wish, AllOrdersFeature.Action, AllOrdersFeature.Effect, AllOrdersFeature.State, AllOrdersFeature.News>(
    initialState = buildParams?.get(AllOrdersFeature::class.java) ?: State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            is Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(context, badgeManager, coordinatorRouter, serviceRepository, inAppNotificationsManager, getActiveAndFinishedOrders),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {
    init {
        // Registers a provider of the current state under the same key that `initialState` reads,
        // so a later restore finds it.
        buildParams?.let { it.register(AllOrdersFeature::class.java) { state } }
    }

    // `data` stays null until the first successful load or refresh. `dataOp` records whether a
    // load or refresh is running or has failed. It is `Parcelable` so the time capsule can store
    // it.
    @Parcelize
    data class State(
        val data: AllOrdersModel? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle,
    ) : Parcelable

    // User intents from the view. Only `RefreshData` starts a load; the rest become
    // `Action.Execute`.
    sealed class Wish {
        object RefreshData : Wish()
        /**
         * The id is matched against `finishedOrders` only.
         */
        data class OpenGroupedRequest(val id: Long, val backgroundStyle: BackgroundStyle) : Wish()
        object OpenProfile : Wish()
        object OpenNotifications : Wish()
        object CreateOrder : Wish()
        /**
         * The id is matched against the active and prepaid service orders.
         */
        data class OpenService(val id: Long, val backgroundStyle: BackgroundStyle) : Wish()
        object Call : Wish()
    }

    // `LoadData` comes from the bootstrapper and from refresh wishes. `RefreshBadges` and
    // `UpdateNotifications` are queued by the post-processor.
    sealed class Action {
        data class LoadData(val loadingType: LoadingType) : Action()
        /**
         * `Ok` maps to `RequestAdded` and `Cancelled` to `RequestAddCancelled`. Neither changes
         * state.
         */
        data class ProcessAddRequestResult(val result: ReturnResult<Unit>) : Action()
        data class Execute(val wish: Wish) : Action()
        object RefreshBadges: Action()
        object UpdateNotifications: Action()
    }

    sealed class Effect {
        data class DataProcessingEffect(val effect: DataLoadingEffect2<AllOrdersModel?>) : Effect()
        data class BadgeRefreshed(val badge: ServicesBadgeModel) : Effect()
        data class BadgeRefreshingError(val throwable: RequestResult.Error) : Effect()
        object RequestAdded : Effect()
        object RequestAddCancelled : Effect()
        /**
         * Emitted after a navigation event or a notification update has been sent. The reducer
         * leaves state unchanged for it.
         */
        object EventSend : Effect()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
        object DataSetChanged : News()
    }

    // Emits a single `LoadData(LOAD)` when the feature starts. Merging a one-element list behaves
    // like that single observable.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable.merge(
                listOf(
                    Observable.just<Action>(Action.LoadData(LoadingType.LOAD)),
                )
            ).observeOnMainThread()
        }
    }

    class ActorImpl(
        private val context: Context,
        private val badgeManager: BadgeManager,
        private val coordinatorRouter: CoordinatorRouter,
        private val serviceRepository: ServiceRepository,
        private val inAppNotificationsManager: InAppNotificationsManager,
        private val getActiveAndFinishedOrders: GetAllOrdersUseCase,
    ) : (State, Action) -> Observable<out Effect> {

        // Emitting here cancels a load that is still in progress
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create()
        /**
         * Every branch returns a stream switched to the main thread, so reducer and news run
         * there.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.ProcessAddRequestResult -> {
                    Observable.fromCallable {
                        when (action.result) {
                            is ReturnResult.Ok -> Effect.RequestAdded
                            is ReturnResult.Cancelled -> Effect.RequestAddCancelled
                        }
                    }.observeOnMainThread()
                }
                is Action.LoadData -> {
                    // Fires before the new stream subscribes, so the `takeUntil` of any earlier
                    // load ends it. The new subscription misses this emission because a
                    // `PublishSubject` does not replay.
                    interruptLoadDataSignal.onNext(Unit)
                    // A success becomes `Loaded` or `Refreshed` and a failure becomes
                    // `LoadingError` or `RefreshingError`, chosen by the loading type. The reducer
                    // uses that choice to tell which operation it updates.
                    val orders = getActiveAndFinishedOrders()
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            { data ->
                                when(action.loadingType) {
                                    LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect2.Loaded(data))
                                    LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect2.Refreshed(data))
                                }
                            },
                            { error ->
                                when(action.loadingType) {
                                    LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect2.LoadingError(error))
                                    LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect2.RefreshingError(error))
                                }
                            }
                        )
                    // `startWith` puts the progress effect first, so the screen shows progress
                    // before the request answers. For example, `LOAD` yields `Loading` and then
                    // `Loaded(data)` or `LoadingError`.
                    orders.observeOnMainThread().startWith(
                        when(action.loadingType) {
                            LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect2.Loading())
                            LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect2.Refreshing())
                        }
                    )
                }
                is Action.Execute -> when (action.wish) {
                    is Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread()
                    is Wish.OpenGroupedRequest -> {
                        // When no data has loaded yet, or no finished order has this id, no event
                        // is sent. The event carries the order's car id and name, not the order
                        // id.
                        val model = state.data?.finishedOrders?.firstOrNull { it.id == action.wish.id }
                        if (model == null) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else {
                            // `fromCallable` delays `sendEvent` until subscription and then emits
                            // `EventSend`.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenGroupedRequest(
                                    carId = model.car.id,
                                    carName = model.car.name,
                                    backgroundStyle = action.wish.backgroundStyle
                                ))
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                    }
                    is Wish.OpenProfile -> {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenProfile)
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                    is Wish.OpenNotifications -> {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenNotifications)
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                    is Wish.CreateOrder -> {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenCreateOrder)
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                    is Wish.OpenService -> {
                        // Active orders come first in the combined list, so an id present in both
                        // lists resolves to the active order.
                        val service = (state.data?.activeOrders.orEmpty() + state.data?.prepaidServiceOrders.orEmpty())
                            .firstOrNull { it.id == action.wish.id }
                        if (service == null) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenOrder(
                                    orderId = service.id,
                                    number = service.number,
                                    backgroundStyle = action.wish.backgroundStyle
                                ))
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                    }
                    is Wish.Call -> {
                        Observable.fromCallable {
                            // The phone number is read from the `contact_phone` string resource.
                            coordinatorRouter.sendEvent(Events.Call(phone = context.getStrings()[R.string.contact_phone]))
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                }
                Action.RefreshBadges -> {
                    // Success becomes `BadgeRefreshed` and failure becomes `BadgeRefreshingError`.
                    // The reducer ignores both.
                    badgeManager.syncServicesToPayBadge().mapResult(
                        {
                            Effect.BadgeRefreshed(it)
                        },
                        {
                            Effect.BadgeRefreshingError(it)
                        }
                    ).observeOnMainThread()
                }
                Action.UpdateNotifications -> {
                    // Returns an empty stream when data or its notification summary is null, so
                    // nothing is sent.
                    val summary = state.data?.notificationSummary ?: return Observable.empty()
                    Observable.just(summary)
                        .doOnNext {
                            // Passes the summary's last notification to the manager as a side
                            // effect, before `EventSend` is emitted.
                            inAppNotificationsManager.updateLastMessage(it.lastNotification)
                        }
                        .map {
                            Effect.EventSend
                        }
                        .observeOnMainThread()
                }
            }
        }
    }

    // Only loading effects change state. `Loaded` and `Refreshed` replace `data` and reset
    // `dataOp` to `Idle`, while errors keep the previous data. For example, a failed refresh
    // leaves the old orders in place and sets `RefreshingData(NETWORK_ERROR)`. All other effects
    // return an unchanged copy.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.DataProcessingEffect -> when (effect.effect) {
                    is DataLoadingEffect2.Loading -> state.copy(
                        dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS)
                    )
                    is DataLoadingEffect2.Loaded -> state.copy(
                        data = effect.effect.payload,
                        dataOp = DataLoadingOperation.Idle,
                    )
                    is DataLoadingEffect2.LoadingError -> state.copy(
                        dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR)
                    )
                    is DataLoadingEffect2.Refreshing-> state.copy(
                        dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS)
                    )
                    is DataLoadingEffect2.Refreshed -> state.copy(
                        data = effect.effect.payload,
                        dataOp = DataLoadingOperation.Idle,
                    )
                    is DataLoadingEffect2.RefreshingError -> state.copy(
                        dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR)
                    )
                }
                is Effect.BadgeRefreshed -> state.copy()
                is Effect.BadgeRefreshingError -> state.copy()
                is Effect.RequestAdded -> state.copy()
                is Effect.RequestAddCancelled -> state.copy()
                is Effect.EventSend -> state.copy()
            }
        }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            // A LoadData action requests a badge sync once, on Loading or Refreshing, and a
            // notification update when it ends in Loaded.
            return when(action) {
                is Action.LoadData -> when {
                    // Badge and notification effects produced by a `LoadData` action queue
                    // nothing.
                    effect !is Effect.DataProcessingEffect -> null
                    // Only `Loaded` is matched here, so a refresh ending in `Refreshed` does not
                    // update notifications.
                    effect.effect is DataLoadingEffect2.Loaded -> Action.UpdateNotifications
                    // The badge sync is queued as soon as a load or refresh starts, not after its
                    // result.
                    effect.effect is DataLoadingEffect2.Loading || effect.effect is DataLoadingEffect2.Refreshing -> Action.RefreshBadges
                    else -> null
                }
                else -> {
                    // For any other action, a `Loaded` effect still queues a notification update.
                    when(effect) {
                        is Effect.DataProcessingEffect -> when(effect.effect) {
                            is DataLoadingEffect2.Loaded -> Action.UpdateNotifications
                            else -> null
                        }
                        else -> null
                    }
                }
            }
        }
    }


    // `Loaded` publishes `DataSetChanged`, while `Refreshed` and the progress effects publish
    // nothing. For load and refresh errors, `processError` decides the news, and a null result
    // publishes nothing.
    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.DataProcessingEffect -> when(effect.effect) {
                    is DataLoadingEffect2.Loaded -> News.DataSetChanged
                    is DataLoadingEffect2.LoadingError -> BaseFeature.processError(context, effect.effect.throwable)?.let { News.Base(it) }
                    is DataLoadingEffect2.RefreshingError -> BaseFeature.processError(context, effect.effect.throwable)?.let { News.Base(it) }
                    else -> null
                }
                else -> null
            }
        }
    }

    // Navigation requests the actor passes to the coordinator router. Each carries only the values
    // the target screen needs.
    sealed class Events : CoordinatorEvent() {
        data class OpenGroupedRequest(val carId: Long, val carName: String, val backgroundStyle: BackgroundStyle) : Events()
        object OpenProfile : Events()
        object OpenNotifications: Events()
        object OpenCreateOrder: Events()
        /**
         * `number` is nullable and is passed on as the order has it.
         */
        data class OpenOrder(val orderId: Long, val number: String?, val backgroundStyle: BackgroundStyle) : Events()
        data class Call(val phone: String) : Events()
    }
}
