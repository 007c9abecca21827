/*
 * Defines the create-order flow's MVICore feature. Each wish is wrapped in Action.Execute and
 * handed to the actor, and any effects it emits go through the reducer to produce a new State. The
 * post processor and news publisher see each action, effect and state. As written, Wish and Effect
 * declare no subtypes, the bootstrapper emits nothing and the actor returns an empty stream, so
 * State stays at its default.
 */
package ru.welratec.keyauto.app.createorderflow

import android.content.Context

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer

import io.reactivex.Observable

import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ui.BaseFeature

class CreateOrderFlowFeature(
    context: Context
) : BaseFeature<
        CreateOrderFlowFeature.Wish,
        CreateOrderFlowFeature.Action,
        CreateOrderFlowFeature.Effect,
        CreateOrderFlowFeature.State,
        CreateOrderFlowFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish -> Action.Execute(wish) },
    actor = ActorImpl(),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    sealed class Wish

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
    }

    data class State(
        val stubParam: Boolean = false
    )

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    class BootstrapperImpl : () -> Observable<Action> {
        /**
         * Merging an empty list yields an Observable that completes at once, so no action is
         * dispatched at start.
         */
        override fun invoke(): Observable<Action> = Observable.merge(emptyList<Observable<Action>>())
            .observeOnMainThread()
    }

    class ActorImpl : Actor<State, Action, Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> when (action.wish) {
                else -> Observable.empty()
            }
        }
    }

    class ReducerImpl : Reducer<State, Effect> {
        /**
         * copy() with no arguments returns an equal state, so effects never change State.
         */
        override fun invoke(state: State, effect: Effect): State = state.copy()
    }

    class PostProcessorImpl : PostProcessor<Action, Effect, State> {
        /**
         * Returning null means no follow-up action is triggered after an effect.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class NewsPublisherImpl(val context: Context) : NewsPublisher<Action, Effect, State, News> {
        override fun invoke(action: Action, effect: Effect, state: State): News? = when (effect) {
            else -> null
        }
    }
}
