/*
 * Defines an MVICore feature for the catalog tab that does no work: each wish is wrapped in
 * Action.Execute, the actor answers with no effects, and the bootstrapper, reducer, post-processor
 * and news publisher never emit anything or change state. News wraps BaseFeature.BaseNews for the
 * view to handle.
 */
package ru.welratec.keyauto.app.catalogtab

import android.content.Context
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import io.reactivex.Observable
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ui.BaseFeature

class CatalogTabFeature(context: Context) :
    BaseFeature<
            CatalogTabFeature.Wish,
            CatalogTabFeature.Action,
            CatalogTabFeature.Effect,
            CatalogTabFeature.State,
            CatalogTabFeature.News>(
        initialState = State(),
        bootstrapper = BootstrapperImpl(),
        wishToAction = { wish -> Action.Execute(wish) },
        actor = ActorImpl(),
        reducer = ReducerImpl(),
        postProcessor = PostProcessorImpl(),
        newsPublisher = NewsPublisherImpl(context)
    ) {
    // Holds only a placeholder flag, which stays at its default false because no effects are
    // produced.
    data class State(
        val stubParam: Boolean = false,
    )

    sealed class Wish

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    class BootstrapperImpl : Bootstrapper<Action> {
        /**
         * Merging an empty list gives an Observable that completes at once, so no actions are
         * dispatched at startup.
         */
        override fun invoke(): Observable<Action> =
            Observable.merge(emptyList<Observable<Action>>()).observeOnMainThread()
    }

    class ActorImpl : Actor<State, Action, Effect> {
        /**
         * Execute is the only Action subtype, so this when needs no else; every action maps to an
         * empty stream.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> =
            when (action) {
                is Action.Execute -> Observable.empty()
            }
    }

    class ReducerImpl : Reducer<State, Effect> {
        /**
         * The else branch covers every effect and returns an equal copy, so state never changes.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                else -> state.copy()
            }
    }

    class PostProcessorImpl : PostProcessor<Action, Effect, State> {
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class NewsPublisherImpl(val context: Context) : NewsPublisher<Action, Effect, State, News> {
        override fun invoke(action: Action, effect: Effect, state: State): News? = null
    }

}
