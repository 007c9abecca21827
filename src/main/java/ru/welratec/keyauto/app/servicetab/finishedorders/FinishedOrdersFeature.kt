/*
 * An MVICore feature that loads finished orders grouped by car, refreshes them on request, and
 * turns taps into navigation events for the coordinator. Wishes become actions, and the
 * bootstrapper starts the first load. ActorImpl calls the repository, badge manager and router and
 * emits effects, which ReducerImpl folds into State. PostProcessorImpl queues a badge sync after
 * each load effect, and NewsPublisherImpl reports load errors and first-load completion. State is
 * saved to the TimeCapsule and read back from it, so a recreated feature resumes with its last
 * list and phase.
 */
package ru.welratec.keyauto.app.servicetab.finishedorders

import android.content.Context
import android.os.Parcelable
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.parcelize.Parcelize
import ru.welratec.keyauto.common.data.models.classes.ServicesBadgeModel
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect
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
import ru.welratec.keyauto.domain.model.order.OrderModel

/**
 * Starts from the state saved under this class's key in the TimeCapsule, or an empty State when
 * there is none or no capsule is given.
 */
class FinishedOrdersFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    badgeManager: BadgeManager,
    serviceRepository: ServiceRepository,
    param: FinishedOrdersView.Param
) : BaseFeature<
        FinishedOrdersFeature.Wish,
        FinishedOrdersFeature.Action,
        FinishedOrdersFeature.Effect,
        FinishedOrdersFeature.State,
        FinishedOrdersFeature.News>(
    initialState = timeCapsule?.get(FinishedOrdersFeature::class.java)
        ?: State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = {
        when (it) {
            // Refresh becomes a LoadData, so it goes through the same cancel-and-reload path as
            // the first load. Every other wish is passed to the actor unchanged inside Execute.
            Wish.RefreshData -> Action.LoadData(
                LoadingType.REFRESH
            )
            else -> Action.Execute(
                it
            )
        }
    },
    actor = ActorImpl(context, badgeManager, coordinatorRouter, serviceRepository, param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {
    init {
        // Uses the same key as the get above, so whatever state is current when the capsule saves
        // is what a new instance starts from.
        timeCapsule?.register(FinishedOrdersFeature::class.java) { state }
    }


    // Base carries the error news built by BaseFeature.processError. DataSetChanged is published
    // only after a first load, not after a refresh.
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
        object DataSetChanged : News()
    }

    sealed class Wish {
        object RefreshData : Wish()
        /**
         * Matched against OrderModel.id in the currently loaded list, not sent to the server.
         */
        data class OpenGroupedRequest(val id: Long) : Wish()
        object CreateRequest : Wish()
    }

    sealed class Action {
        data class LoadData(val loadingType: LoadingType) : Action()
        object RefreshBadges : Action()
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        data class DataProcessingEffect(val effect: DataLoadingEffect<List<OrderModel>>) : Effect()
        /**
         * The reducer leaves state unchanged for both badge effects. The badge result is kept by
         * BadgeManager, not by this feature.
         */
        data class BadgeRefreshingError(val throwable: RequestResult.Error) : Effect()
        data class BadgeRefreshed(val badge: ServicesBadgeModel) : Effect()
        object EventSend : Effect()
    }

    // data stays null until the first successful load, and dataOp says which phase is running or
    // failed. Both must stay Parcelable for the TimeCapsule.
    @Parcelize
    data class State(
        val data: List<OrderModel>? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle
    ) : Parcelable

    sealed class Events : CoordinatorEvent() {
        object OpenCreateRequest : Events()
        /**
         * Filled from the matched order's car, so the wish's order id is not passed on.
         */
        data class OpenGroupedRequest(val carId: Long, val carName: String) : Events()
    }


    class PostProcessorImpl : PostProcessor<Action, Effect, State> {
        /**
         * Runs for each effect of a LoadData, not once per action. A normal load emits Loading and
         * then Loaded, so it queues two RefreshBadges. RefreshBadges effects map to null, so this
         * does not loop.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (action) {
                is Action.LoadData -> Action.RefreshBadges
                else -> null
            }
        }
    }

    class ReducerImpl : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State {
            // Loaded and Refreshed replace data and return to Idle. The error effects change only
            // dataOp, so a failed refresh keeps the old list on screen while marking
            // RefreshingData with NETWORK_ERROR.
            return when (effect) {
                is Effect.EventSend -> state.copy()

                is Effect.BadgeRefreshingError -> state.copy()
                is Effect.BadgeRefreshed -> state.copy()

                is Effect.DataProcessingEffect -> when (effect.effect) {
                    is DataLoadingEffect.Loading -> state.copy(
                        dataOp = DataLoadingOperation.LoadingData(
                            OperationState.PROGRESS
                        )
                    )
                    is DataLoadingEffect.Loaded -> state.copy(
                        data = effect.effect.payload,
                        dataOp = DataLoadingOperation.Idle
                    )
                    is DataLoadingEffect.LoadingError -> state.copy(
                        dataOp = DataLoadingOperation.LoadingData(
                            OperationState.NETWORK_ERROR
                        )
                    )
                    is DataLoadingEffect.Refreshing -> state.copy(
                        dataOp = DataLoadingOperation.RefreshingData(
                            OperationState.PROGRESS
                        )
                    )
                    is DataLoadingEffect.Refreshed -> state.copy(
                        data = effect.effect.payload,
                        dataOp = DataLoadingOperation.Idle
                    )
                    is DataLoadingEffect.RefreshingError -> state.copy(
                        dataOp = DataLoadingOperation.RefreshingData(
                            OperationState.NETWORK_ERROR
                        )
                    )
                }
            }
        }
    }

    class BootstrapperImpl : Bootstrapper<Action> {
        override fun invoke(): Observable<Action> {
            // Emits exactly one LoadData(LOAD) when the feature starts, which runs the initial
            // fetch.
            return Observable.merge(
                listOf(Observable.just<Action>(Action.LoadData(LoadingType.LOAD)))
            ).observeOnMainThread()
        }
    }

    class ActorImpl(
        context: Context,
        private val badgeManager: BadgeManager,
        private val coordinatorRouter: CoordinatorRouter,
        private val serviceRepository: ServiceRepository,
        private val param: FinishedOrdersView.Param
    ) : Actor<State, Action, Effect> {
        // Emitting here cancels a load that is still running when a new one starts.
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> {
                when (val wish = action.wish) {
                    Wish.RefreshData -> {
                        // Nothing to emit for this wish here.
                        Observable.empty<Effect>().observeOnMainThread()
                    }
                    is Wish.CreateRequest -> {
                        // fromCallable delays sendEvent until the actor's stream is subscribed.
                        // The EventSend it returns exists only to complete the effect stream,
                        // since the reducer ignores it.
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenCreateRequest)
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                    is Wish.OpenGroupedRequest -> {
                        // If no list is loaded yet or no order has this id, nothing is sent and no
                        // effect is emitted.
                        val item = state.data?.firstOrNull { it.id == wish.id }
                        if (item == null) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenGroupedRequest(
                                        item.car.id,
                                        item.car.name
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                    }
                }
            }

            is Action.LoadData -> {
                val loadingType = action.loadingType
                // This must fire before the new request subscribes to the signal through
                // takeUntil. Only the previous load's chain is listening at this point, so it is
                // cut while the new one is not. If the order were swapped, the new load would
                // cancel itself.
                interruptLoadDataSignal.onNext(Unit)
                // The two mapResult lambdas pick the effect kind from loadingType. For example,
                // REFRESH maps a success to Refreshed(list) and a failure to RefreshingError.
                serviceRepository.getGroupedCarOrders()
                    .takeUntil(interruptLoadDataSignal)
                    .mapResult({ payload ->
                        Effect.DataProcessingEffect(
                            when (loadingType) {
                                LoadingType.LOAD -> DataLoadingEffect.Loaded(payload)
                                LoadingType.REFRESH -> DataLoadingEffect.Refreshed(payload)
                            }
                        )
                    }, { error ->
                        Effect.DataProcessingEffect(
                            when (loadingType) {
                                LoadingType.LOAD -> DataLoadingEffect.LoadingError(error)
                                LoadingType.REFRESH -> DataLoadingEffect.RefreshingError(error)
                            }
                        )
                    })
                    .observeOnMainThread()
                    .startWith(
                        Effect.DataProcessingEffect(
                            when (loadingType) {
                                // startWith sits after observeOnMainThread, so this Loading or
                                // Refreshing effect is emitted at once on the subscribing thread,
                                // before any result. A REFRESH therefore emits Refreshing first
                                // and then Refreshed or RefreshingError.
                                LoadingType.LOAD -> DataLoadingEffect.Loading()
                                LoadingType.REFRESH -> DataLoadingEffect.Refreshing()
                            }
                        )
                    )
            }

            Action.RefreshBadges -> {
                // The badge result is turned into effects that the reducer ignores and the news
                // publisher drops, so a failed badge sync is not shown to the user.
                badgeManager.syncServicesToPayBadge().mapResult({ payload ->
                    Effect.BadgeRefreshed(payload)
                }, { error ->
                    Effect.BadgeRefreshingError(error)
                })
                    .observeOnMainThread()
            }
        }
    }

    class NewsPublisherImpl(
        val context: Context
    ) : NewsPublisher<Action, Effect, State, News> {
        /**
         * Only data-loading effects can produce news. For errors, processError may return null,
         * and then no news is published.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? =
            when (effect) {
                is Effect.DataProcessingEffect -> {
                    when (val e = effect.effect) {
                        is DataLoadingEffect.LoadingError -> {
                            BaseFeature.processError(context, e.throwable)?.let { News.Base(it) }
                        }
                        is DataLoadingEffect.RefreshingError -> {
                            BaseFeature.processError(context, e.throwable)?.let { News.Base(it) }
                        }
                        is DataLoadingEffect.Loaded -> {
                            // Only the first load signals a changed data set. A successful refresh
                            // updates the state without this news.
                            News.DataSetChanged
                        }
                        else -> null
                    }
                }
                else -> null
            }
    }
}
