/*
 * Defines the contact tab's MVI feature, whose pipeline passes nothing through. Wishes are wrapped
 * as Execute actions, the actor emits no effects, and the bootstrapper merges an empty list of
 * sources. The reducer, post-processor and news publisher add nothing.
 */
package ru.welratec.keyauto.app.contacttab

import android.content.Context
import io.reactivex.Observable
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.app.contacttab.ContactTabFeature.Action
import ru.welratec.keyauto.app.contacttab.ContactTabFeature.Effect
import ru.welratec.keyauto.app.contacttab.ContactTabFeature.News
import ru.welratec.keyauto.app.contacttab.ContactTabFeature.State
import ru.welratec.keyauto.app.contacttab.ContactTabFeature.Wish
import ru.welratec.keyauto.core.ui.BaseFeature

class ContactTabFeature(context: Context) :
    BaseFeature<Wish, Action, Effect, State, News>(
        initialState = State(),
        bootstrapper = BootstrapperImpl(),
        wishToAction = { wish -> Action.Execute(wish) },
        actor = ActorImpl(),
        reducer = ReducerImpl(),
        postProcessor = PostProcessorImpl(),
        newsPublisher = NewsPublisherImpl(context)
    ) {
    // The reducer copies this state unchanged, so the flag stays at its default of false.
    data class State(
        val stubParam: Boolean = false
    )

    sealed class Wish

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect

    sealed class News {
        /**
         * Wraps a shared BaseNews so the view can hand it to processBaseNews.
         */
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            // Merging an empty list gives an Observable that completes without emitting, so no
            // action starts at launch; the main-thread hop only matters once sources are added to
            // the list.
            return Observable.merge(
                emptyList<Observable<Action>>()
            ).observeOnMainThread()
        }
    }

    class ActorImpl : Function2<State, Action, Observable<out Effect>> {
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (action.wish) {
                        else -> Unit
                    }
                    Observable.empty()
                }
            }
        }
    }

    class ReducerImpl : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State {
            // copy() with no arguments returns an equal State, so no effect changes the state.
            return state.copy()
        }
    }

    class PostProcessorImpl : Function3<Action, Effect, State, Action?> {
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class NewsPublisherImpl(
        val context: Context
    ) : Function3<Action, Effect, State, News?> {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return null
        }
    }
}
