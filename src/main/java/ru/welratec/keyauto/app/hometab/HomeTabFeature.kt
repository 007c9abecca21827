/*
 * Home-tab state machine built on BaseFeature. Wishes are wrapped into Action.Execute, the actor
 * turns actions into effects, and the reducer folds effects into State. The post-processor and
 * news publisher may derive a follow-up action or News from each action, effect and state. As
 * written, the bootstrapper emits nothing, the actor returns an empty Observable for every action,
 * and the post-processor and publisher return null, so State stays at its default.
 */
package ru.welratec.keyauto.app.hometab

import android.content.Context

import io.reactivex.Observable

import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ui.BaseFeature

class HomeTabFeature(
    context: Context,
) : BaseFeature<HomeTabFeature.Wish, HomeTabFeature.Action, HomeTabFeature.Effect, HomeTabFeature.State, HomeTabFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    actor = ActorImpl(),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context),
    wishToAction = { Action.Execute(it) },
) {

    sealed class Wish {
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
    }

    data class State(
        val stubParam: Boolean = false,
    )

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    class BootstrapperImpl : () -> Observable<Action> {

        override fun invoke(): Observable<Action> {
            // Merging an empty list completes at once without emitting, so no startup actions are
            // dispatched.
            return Observable.merge(
                emptyList<Observable<Action>>()
            ).observeOnMainThread()
        }

    }

    class ActorImpl : Function2<State, Action, Observable<out Effect>> {

        override fun invoke(
            state: State,
            action: Action,
        ): Observable<Effect> = when (action) {
            is Action.Execute -> when (action.wish) {
                else -> Observable.empty()
            }
        }

    }

    class ReducerImpl : Function2<State, Effect, State> {

        /**
         * copy() with no arguments returns a State equal to the input.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            else -> state.copy()
        }

    }

    class PostProcessorImpl : Function3<Action, Effect, State, Action?> {

        /**
         * Returning null means no follow-up action is fed back into the actor.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = when (action) {
            else -> null
        }

    }

    class NewsPublisherImpl(val context: Context) : Function3<Action, Effect, State, News?> {

        /**
         * Returning null for every effect means no News is ever published.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? = when (effect) {
            else -> null
        }

    }

}
