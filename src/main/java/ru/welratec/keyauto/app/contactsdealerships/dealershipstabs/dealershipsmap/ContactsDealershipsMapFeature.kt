/*
 * Drives a dealerships map screen by wiring a bootstrapper, actor, reducer, post-processor and
 * news publisher into BaseFeature. The bootstrapper turns the manager's dealer-list and
 * user-position streams into actions, and UI wishes are wrapped as Action.Execute. The actor maps
 * each action to exactly one effect, sending a coordinator event first for wishes. The reducer
 * stores the dealer list and position in State, and position changes are also published as news.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap

import android.content.Context

import io.reactivex.Observable


import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.ContactsDealershipsManager
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapFeature.Action
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapFeature.Effect
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapFeature.News
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapFeature.State
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapFeature.Wish

/**
 * The initial State has both fields null until the manager streams emit. Every wish is wrapped in
 * Action.Execute, so the actor alone decides what each wish does.
 */
class ContactsDealershipsMapFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    dealershipsManager: ContactsDealershipsManager
) :
    BaseFeature<
            Wish,
            Action,
            Effect,
            State,
            News>(
        initialState = State(),
        bootstrapper = BootstrapperImpl(dealershipsManager),
        wishToAction = { Action.Execute(it) },
        actor = ActorImpl(coordinatorRouter),
        reducer = ReducerImpl(),
        postProcessor = PostProcessorImpl(),
        newsPublisher = NewsPublisherImpl(context)
    ) {

    sealed class Wish {
        class OpenDealershipCard(val dealershipItem: DealershipModel) : Wish()
        class OpenDealershipsClusterList(val dealershipItems: List<DealershipModel>) : Wish()
    }

    sealed class Action{
        data class Execute(val wish: Wish): Action()
        data class ProcessDealersData(val data: List<DealershipModel>): Action()
        data class ProcessLocationData(val location: ContactsDealershipsManager.UserPosition): Action()
    }

    sealed class Effect{
        object EventSend : Effect()
        data class DataProcessed(val data: List<DealershipModel>) : Effect()
        data class PositionChanged(val position: ContactsDealershipsManager.UserPosition?) : Effect()
    }

    sealed class News  {
        data class Base(val news: BaseFeature.BaseNews): News()
        data class PositionChanged(val position: ContactsDealershipsManager.UserPosition?) : News()
    }

    sealed class Events : CoordinatorEvent(){
        data class OpenDealershipsClusterList(val dealershipModels: List<DealershipModel>) : Events()
        data class OpenDealershipCard(val dealership: DealershipModel) : Events()
    }

    // A null data value means no dealer list has arrived yet, which differs from an empty list.
    // position stays null until the first location emission.
    data class State(val data: List<DealershipModel>? = null,
                     val position: ContactsDealershipsManager.UserPosition? = null)

    // Only a PositionChanged effect yields news. DataProcessed and EventSend yield null, so the
    // dealer list reaches observers only through State, while each position update also arrives as
    // one-off news.
    class NewsPublisherImpl(val context: Context) : Function3<Action, Effect, State, News?> {
        override fun invoke(action: Action, effect: Effect, state: State): News? =
            when(effect){
                is Effect.PositionChanged -> {
                    News.PositionChanged(position = effect.position)
                }
                else -> null
            }
    }

    // Always returns null, so no effect ever triggers a follow-up action.
    class PostProcessorImpl : Function3<Action, Effect, State, Action?> {
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class BootstrapperImpl(
        private val dealershipsManager: ContactsDealershipsManager
    ): Function0<Observable<Action>> {
        override fun invoke(): Observable<Action> {
            // Each emitted list becomes its own action, so a later list fully replaces an earlier
            // one once reduced.
            val dealers = dealershipsManager.dealershipsObservable().map {
                Action.ProcessDealersData(data = it)
            }
            val positions = dealershipsManager.mapPositionObservable().map {
                Action.ProcessLocationData(location = it)
            }
            // merge interleaves both sources in arrival order, and an error from either source
            // ends the merged stream with that error.
            return Observable.merge(listOf(dealers, positions)).observeOnMainThread()
        }
    }

    class ReducerImpl : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State {
            // The when covers every Effect subtype of the sealed class. EventSend returns an equal
            // copy, so navigation leaves data and position unchanged.
            return when (effect) {
                is Effect.EventSend -> state.copy()
                is Effect.DataProcessed -> state.copy(data = effect.data)
                is Effect.PositionChanged-> state.copy(position = effect.position)
            }
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter
    ): Function2<State, Action, Observable<out Effect>> {
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            // Actions from the bootstrapper carry data, while Execute carries a user wish that is
            // handled by navigating.
            return when (action) {
                is Action.Execute -> {
                    when (action.wish) {
                        is Wish.OpenDealershipsClusterList -> {
                            // fromCallable runs sendEvent only on subscription and emits EventSend
                            // only after it returns. If sendEvent throws, the observable errors
                            // instead of emitting.
                            Observable.fromCallable<Effect> {
                                coordinatorRouter.sendEvent(Events.OpenDealershipsClusterList(dealershipModels = action.wish.dealershipItems) as CoordinatorEvent)
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.OpenDealershipCard -> {
                            // A single dealership is shown as a one-item cluster list
                            Observable.fromCallable<Effect> {
                                coordinatorRouter.sendEvent(Events.OpenDealershipsClusterList(dealershipModels = listOf(action.wish.dealershipItem)) as CoordinatorEvent)
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                    }
                }
                is Action.ProcessDealersData -> {
                    // This is a pass-through. For example, a list of three dealers becomes
                    // DataProcessed with the same three items, which the reducer stores as
                    // State.data.
                    Observable.just(Effect.DataProcessed(data = action.data)).observeOnMainThread()
                }
                is Action.ProcessLocationData -> {
                    // The location is forwarded unchanged, and the reducer and news publisher then
                    // both act on the resulting PositionChanged effect.
                    Observable.just(Effect.PositionChanged(position = action.location)).observeOnMainThread()
                }
            }
        }
    }
}
