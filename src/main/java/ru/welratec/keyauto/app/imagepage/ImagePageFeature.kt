/*
 * Defines the MVICore feature behind the image page. Each wish is wrapped in Action.Execute and
 * handed to the actor, whose effects pass through the reducer into State while the news publisher
 * may emit News. The actor emits no effects and the publisher returns null, so the state keeps its
 * initial value and no news leaves the feature.
 */
package ru.welratec.keyauto.app.imagepage

import android.content.Context
import io.reactivex.Observable
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

class ImagePageFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: ImagePageView.Param
) : BaseFeature<ImagePageFeature.Wish, ImagePageFeature.Action, ImagePageFeature.Effect, ImagePageFeature.State, ImagePageFeature.News>(
    initialState = State(),
    bootstrapper = null,
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(context, coordinatorRouter, param),
    reducer = ReducerImpl(),
    postProcessor = null,
    newsPublisher = NewsPublisherImpl(context = context)
) {

    sealed class Wish

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    data class State(
        val stub: String? = null
    )

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        object EventSent : Effect()
    }

    sealed class Events : CoordinatorEvent()

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            // copy() with no arguments returns an equal State, so this effect leaves the state
            // unchanged.
            Effect.EventSent -> state.copy()
        }
    }

    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val param: ImagePageView.Param
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * The wish is selected and then ignored by run, which returns an empty Observable, so
         * every action completes without emitting an effect.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.Execute -> action.wish
            }
                .run { Observable.empty<Effect>() }
                .observeOnMainThread()
    }

    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? = null
    }
}
