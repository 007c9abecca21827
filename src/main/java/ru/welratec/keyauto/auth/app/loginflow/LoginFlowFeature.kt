/*
 * Defines a login-flow MVICore feature in which every stage is inert. The bootstrapper emits no
 * actions, and each wish is wrapped in Action.Execute. The actor answers any action with an empty
 * stream, so no effect reaches the reducer. The post-processor and news publisher return null.
 * State holds one boolean that nothing here changes.
 */
package ru.welratec.keyauto.auth.app.loginflow

import android.content.Context

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer

import io.reactivex.Observable

import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ui.BaseFeature

class LoginFlowFeature(
    context: Context,
) : BaseFeature<LoginFlowFeature.Wish, LoginFlowFeature.Action, LoginFlowFeature.Effect, LoginFlowFeature.State, LoginFlowFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context),
) {

    data class State(val stubParam: Boolean = false)

    sealed class Wish

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect

    sealed class News {
        /**
         * Carries a BaseNews, which LoginFlowView hands to processBaseNews.
         */
        data class Base(val news: BaseNews) : News()
    }

    class BootstrapperImpl : Bootstrapper<Action> {

        /**
         * Merging an empty list gives a stream that completes without items, so no action is
         * dispatched at start; add sources to the list to bootstrap actions.
         */
        override fun invoke(): Observable<Action> = Observable.merge(
            emptyList<Observable<Action>>()
        ).observeOnMainThread()
    }

    class ActorImpl : Actor<State, Action, Effect> {

        override fun invoke(state: State, action: Action): Observable<Effect> {
            return when (action) {
                is Action.Execute -> when (val wish = action.wish) {
                    else -> Observable.empty()
                }
            }
        }
    }

    class ReducerImpl : Reducer<State, Effect> {

        override fun invoke(oldState: State, effect: Effect): State {
            return oldState.copy()
        }
    }

    class PostProcessorImpl : PostProcessor<Action, Effect, State> {

        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class NewsPublisherImpl(
        val context: Context,
    ) : NewsPublisher<Action, Effect, State, News> {

        override fun invoke(action: Action, effect: Effect, state: State): News? = null
    }
}
