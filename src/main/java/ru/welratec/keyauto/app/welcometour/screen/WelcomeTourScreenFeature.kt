/*
 * An MVI feature for a single welcome-tour page that holds that page's item model and, on a Finish
 * wish, sends a Finish event to the coordinator router. Each wish is wrapped in an Execute action,
 * and the actor turns it into an effect observed on the main thread. The reducer returns an equal
 * copy of the state. The post-processor chains nothing, and the news publisher emits no news. The
 * bootstrapper supplies no start-up actions.
 */
package ru.welratec.keyauto.app.welcometour.screen

import android.content.Context
import io.reactivex.Observable
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.WelcomeTourItemModel

class WelcomeTourScreenFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: WelcomeTourScreenView.Param
) :
    BaseFeature<WelcomeTourScreenFeature.Wish, WelcomeTourScreenFeature.Action, WelcomeTourScreenFeature.Effect, WelcomeTourScreenFeature.State, WelcomeTourScreenFeature.News>(
        initialState = State(welcomeTourItemModel = param.welcomeTourItemModel),
        bootstrapper = BootstrapperImpl(),
        wishToAction = {
            Action.Execute(wish = it)
        },
        actor = ActorImpl(coordinatorRouter),
        reducer = ReducerImpl(),
        postProcessor = PostProcessorImpl(),
        newsPublisher = NewsPublisherImpl(context),
    ) {
    data class State(
        val welcomeTourItemModel: WelcomeTourItemModel
    )

    sealed class Wish {
        data object Finish : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    sealed class Effect {
        data object EventSend : Effect()
    }

    sealed class Events : CoordinatorEvent() {
        data object Finish : Events()
        data class Call(val phone: String) : Events()
    }

    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            // Merging an empty list completes at once without emitting, so the feature starts with
            // no actions; any start-up sources go in this list.
            val actions: Observable<Action> = Observable.merge(listOf())
            return actions.observeOnMainThread()
        }
    }

    class ActorImpl(private val coordinatorRouter: CoordinatorRouter) :
        (State, Action) -> Observable<out Effect> {

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> when (action.wish) {
                    Wish.Finish ->
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.Finish)
                            Effect.EventSend
                        }
                }
            }.observeOnMainThread()
        }
    }

    class ReducerImpl :
        (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                // copy() gives a state equal to the old one, so this effect never changes what the
                // feature holds.
                Effect.EventSend -> state.copy()
            }
        }
    }

    class PostProcessorImpl :
        (Action, Effect, State) -> Action? {

        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): Action? {
            // Returning null means no follow-up action is ever queued after an effect.
            return null
        }
    }

    class NewsPublisherImpl(val context: Context) :
        (Action, Effect, State) -> News? {

        override fun invoke(action: Action, effect: Effect, state: State): News? {
            // Only the else branch exists, so every effect yields null and this publisher never
            // emits News.Base.
            return when (effect) {
                else -> null
            }
        }
    }
}
