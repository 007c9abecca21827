/*
 * Builds a feature on BaseFeature that does nothing with its input. The bootstrapper emits no
 * actions, and each wish is wrapped in Action.Execute. The actor answers every action with no
 * effects, and the reducer returns an equal copy. The post-processor and news publisher return
 * null, so the state stays at its default and no follow-up actions or news arise.
 */
package ru.welratec.keyauto.app.bonustabs

import android.annotation.SuppressLint
import android.content.Context

import io.reactivex.Observable

import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.app.bonustabs.BonusTabsFeature.Action
import ru.welratec.keyauto.app.bonustabs.BonusTabsFeature.Effect
import ru.welratec.keyauto.app.bonustabs.BonusTabsFeature.News
import ru.welratec.keyauto.app.bonustabs.BonusTabsFeature.State
import ru.welratec.keyauto.app.bonustabs.BonusTabsFeature.Wish

class BonusTabsFeature(context: Context) :
    BaseFeature<Wish, Action, Effect, State, News>(
        initialState = State(),
        bootstrapper = BootstrapperImpl(),
        wishToAction = { Action.Execute(it) },
        actor = ActorImpl(),
        reducer = ReducerImpl(),
        postProcessor = PostProcessorImpl(),
        newsPublisher = NewsPublisherImpl(context)
) {

    //region STATE
    data class State(
        val stubParam: Boolean = false
    )
    //endregion

    //region WISHES
    sealed class Wish
    //endregion

    //region ACTIONS
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }
    //endregion

    //region EFFECTS
    sealed class Effect
    //endregion

    //region NEWS
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }
    //endregion

    //region BootstrapperImpl
    class BootstrapperImpl : () -> Observable<Action> {
        /**
         * Merging an empty list gives an observable that completes without emitting, so the
         * feature starts with no bootstrap actions.
         */
        override fun invoke(): Observable<Action> = Observable.merge(
                listOf<Observable<Action>>()
        ).observeOnMainThread()
    }
    //endregion

    //region ActorImpl
    class ActorImpl : (State, Action) -> Observable<Effect> {
        /**
         * The inner when has only an else branch, so every wish yields Unit, which run discards
         * before returning an empty observable: no effects for any action.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> =
                when (action) {
                    is Action.Execute ->
                        when (val wish = action.wish) {
                            else -> Unit
                        }.run { Observable.empty<Effect>() }
                }
    }
    //endregion

    //region ReducerImpl
    class ReducerImpl : (State, Effect) -> State {
        /**
         * copy with no arguments gives a state equal to the current one, so any effect leaves the
         * state unchanged.
         */
        override fun invoke(state: State, effect: Effect): State =
                state.copy()
    }
    //endregion

    //region PostProcessorImpl
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * Null means no follow-up action for any effect.
         */
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): Action? = null
    }
    //endregion

    //region NewsPublisherImpl
    class NewsPublisherImpl(
            @SuppressLint("StaticFieldLeak")
            val context: Context
    ) : (Action, Effect, State) -> News? {
        /**
         * Always null, so no news is published for any action or effect.
         */
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State
        ): News? = null
    }
    //endregion

}
