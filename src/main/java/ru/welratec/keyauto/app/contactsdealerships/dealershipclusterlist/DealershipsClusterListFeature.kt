/*
 * Holds the state and command handling for a screen that lists several dealerships grouped as one
 * cluster. The initial State takes the dealership list from the view parameter. The bootstrapper
 * emits three actions that make the actor read the first dealership of that list and produce
 * address, distance and working-time effects, which the reducer copies into State. Each user Wish
 * is wrapped in Action.Execute; the actor finds the dealership by id in State and sends a
 * coordinator event to open its card, call it or navigate to it, emitting nothing when the lookup
 * fails. The post-processor and the news publisher here always return null.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist

import android.content.Context
import io.reactivex.Observable
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.DealershipsClusterListFeature.Action
import ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.DealershipsClusterListFeature.Effect
import ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.DealershipsClusterListFeature.News
import ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.DealershipsClusterListFeature.State
import ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.DealershipsClusterListFeature.Wish

/**
 * Wires the Wish, Action, Effect, State and News types into BaseFeature, with wishToAction
 * wrapping every incoming wish unchanged into Action.Execute.
 */
class DealershipsClusterListFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: DealershipsClusterListView.Param
) :
    BaseFeature<Wish, Action, Effect, State, News>(
        initialState = State(dealershipsModels = param.dealershipsList),
        bootstrapper = BootstrapperImpl(),
        wishToAction = { wish -> Action.Execute(wish) },
        actor = ActorImpl(coordinatorRouter, param),
        reducer = ReducerImpl(),
        newsPublisher = NewsPublisherImpl(context),
        postProcessor = PostProcessorImpl()
    ) {
    // Команды
    sealed class Wish {
        /**
         * Has no branch of its own in the actor, so it reaches the else case and yields only
         * EventSend without sending any coordinator event.
         */
        object CancelInvoked : Wish()
        /**
         * The id is compared with DealershipModel.id in State.dealershipsModels, not in the view
         * parameter's list.
         */
        class OpenDealershipCard(val id: Long) : Wish()
        class CallToDealership(val id: Long) : Wish()
        class NavigateToDealership(val id: Long) : Wish()
    }

    // Действия
    sealed class Action {
        /**
         * The single carrier for all wishes; the actor unwraps it and dispatches on the wish type.
         */
        data class Execute(val wish: Wish) : Action()
        /**
         * Emitted only by the bootstrapper; it fills the time text and the open flag from the
         * first dealership.
         */
        object ShowDealerShipsClusterTimeData : Action()
        object ShowDealerShipsClusterAddressData : Action()
        object ShowDealerShipsClusterDistanceData : Action()
    }

    // Результаты
    sealed class Effect {
        /**
         * Marks that a coordinator event was sent; the reducer returns an equal copy of the state
         * for it.
         */
        object EventSend : Effect()
        data class DealershipsClusterTimeEffect(val timeText: String, val isOpen: Boolean) : Effect()
        /**
         * The first value is the street and the second the city name, which is null when the
         * dealership has no city.
         */
        data class DealershipsClusterAddressEffect(val dealershipsClusterAddress: Pair<String,String?>) : Effect()
        data class DealershipsClusterDistanceEffect(val dealershipsClusterDistance: Double) : Effect()
    }

    // Характеристики
    data class State(
        val dealershipsModels: List<DealershipModel>,
        val dealershipsClusterAddress: Pair<String,String?> = Pair("",""),
        val dealershipsClusterDistance: Double = 0.0,
        val dealershipsClusterTime: String = "",
        val dealershipsClusterIsOpen: Boolean = false
    )

    // News
    sealed class News {
        /**
         * Wraps a BaseNews from BaseFeature; NewsPublisherImpl here never builds one.
         */
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // События мнтеграции с оболочкой
    sealed class Events : CoordinatorEvent() {
        /**
         * Passed to CoordinatorRouter.sendEvent so the host navigation layer can react outside
         * this feature.
         */
        data class OpenDealershipCard(val dealershipModel: DealershipModel) : Events()
        data class CallDealership(val phone : String) : Events()
        data class NavigateDealership(val position : DealershipModel.LocationModel) : Events()
    }

    // Выполнение команд
    internal class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: DealershipsClusterListView.Param
    ) :
        (State, Action) -> Observable<out Effect> {
        /**
         * Wish actions read the current State, while the three display actions read
         * param.dealershipsList directly.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.OpenDealershipCard -> {
                            // When no dealership has the requested id, the empty observable emits
                            // no effect, so the reducer is not called.
                            val dealershipCardModel = state.dealershipsModels.firstOrNull { it.id == wish.id }
                            if(dealershipCardModel == null){
                                observeOnMainThread(Observable.empty<Effect>())
                            }else{
                                observeOnMainThread(
                                    Observable.fromCallable {
                                        coordinatorRouter.sendEvent(
                                            Events.OpenDealershipCard(dealershipCardModel))
                                        Effect.EventSend
                                    }
                                )
                            }
                        }
                        is Wish.CallToDealership -> {
                            // Inside with, this is the dealership found by id, or null when none
                            // matches.
                            with(
                                state.dealershipsModels.firstOrNull { it.id == wish.id }
                            ){
                                if(this == null) {
                                    observeOnMainThread(Observable.empty<Effect>())
                                } else {
                                    // A null or blank phone sends no call event; this check makes
                                    // the !! below non-null.
                                    if(this.phone.isNullOrBlank()){
                                        observeOnMainThread(Observable.empty<Effect>())
                                    } else {
                                        observeOnMainThread(
                                            Observable.fromCallable {
                                                coordinatorRouter.sendEvent(
                                                    Events.CallDealership(this.phone!!))
                                                Effect.EventSend
                                            }
                                        )
                                    }

                                }
                            }
                        }
                        is Wish.NavigateToDealership -> {
                            // A missing dealership and a dealership without a location both end in
                            // null and fall through to the empty observable after ?:.
                            state.dealershipsModels.firstOrNull { it.id == wish.id }?.location?.let{
                                observeOnMainThread(
                                    Observable.fromCallable {
                                        coordinatorRouter.sendEvent(
                                            Events.NavigateDealership(it))
                                        Effect.EventSend
                                    }
                                )
                            }?: observeOnMainThread(Observable.empty<Effect>())
                        }
                        else -> observeOnMainThread(Observable.just(Effect.EventSend))
                    }
                }
                // Builds the pair from the first dealership's street and city name, for example
                // street S with no city gives Pair(S, null).
                Action.ShowDealerShipsClusterAddressData -> {
                    observeOnMainThread(
                        Observable.just(param.dealershipsList)
                            .map {
                                Pair(it.first().street, it.first().city?.name)
                            }
                            .map {
                                Effect.DealershipsClusterAddressEffect(it)
                            }
                    )
                }
                // A null distance on the first dealership becomes 0.0, the same value as the State
                // default.
                Action.ShowDealerShipsClusterDistanceData -> {
                    observeOnMainThread(
                        Observable.just(param.dealershipsList)
                            .map {  it.first().distance?: 0.0 }
                            .map {
                                Effect.DealershipsClusterDistanceEffect(it)
                            }
                    )
                }
                Action.ShowDealerShipsClusterTimeData -> {
                    observeOnMainThread(
                        Observable.just<List<DealershipModel>>(param.dealershipsList)
                            .map {
                                // Without a working status the effect carries an empty text and
                                // isOpen false.
                                val workingStatus = it.first().workingStatus
                                Effect.DealershipsClusterTimeEffect(
                                    workingStatus?.displayText ?: "",
                                    workingStatus?.isOpen ?: false
                                )
                            }
                    )
                }
            }
    }

    // Bootstrapper
    internal class BootstrapperImpl : () -> Observable<Action> {
        /**
         * The merge wraps a single source, so the three actions come out in order: address,
         * distance, time.
         */
        override fun invoke(): Observable<Action> =
            observeOnMainThread(
                Observable.merge(
                    listOf(
                        Observable.just(
                            Action.ShowDealerShipsClusterAddressData,
                            Action.ShowDealerShipsClusterDistanceData,
                            Action.ShowDealerShipsClusterTimeData
                        )
                    )
                )
            )
    }

    // Постпроцессор (кидает действие после получения каких-либо эффектов)
    internal class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * Every action maps to null, so no follow-up action is ever queued.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? =
            when (action) {
                else -> null
            }
    }

    // Ридьюсер состояний
    internal class ReducerImpl : (State, Effect) -> State {
        /**
         * Each effect updates only its own fields and keeps the dealership list and the other
         * values.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.DealershipsClusterAddressEffect -> {
                    state.copy(dealershipsClusterAddress = effect.dealershipsClusterAddress)
                }
                is Effect.DealershipsClusterDistanceEffect -> {
                    state.copy(dealershipsClusterDistance = effect.dealershipsClusterDistance)
                }
                is Effect.DealershipsClusterTimeEffect -> {
                    state.copy(dealershipsClusterTime = effect.timeText, dealershipsClusterIsOpen = effect.isOpen)
                }
                is Effect.EventSend -> {
                    // copy() with no arguments yields a state equal to the current one.
                    state.copy()
                }
            }
    }

    // Паблишер единоразовых событий
    internal class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        /**
         * Returns null for every action and effect, so this feature publishes no news.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return null
        }
    }
}
