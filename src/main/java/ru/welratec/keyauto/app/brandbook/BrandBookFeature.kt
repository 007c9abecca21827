/*
 * An MVICore feature whose pipeline currently changes nothing. Every wish is wrapped into
 * Action.Execute, the actor answers every action with an empty effect stream observed on the main
 * thread, and the reducer returns the state it was given. As a result State keeps its initial null
 * stub, and no News is ever emitted, because Wish, Effect and News are sealed classes with no
 * subtypes.
 */
package ru.welratec.keyauto.app.brandbook

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer

import io.reactivex.Observable

import ru.welratec.keyauto.app.brandbook.BrandBookFeature.Action
import ru.welratec.keyauto.app.brandbook.BrandBookFeature.Effect
import ru.welratec.keyauto.app.brandbook.BrandBookFeature.News
import ru.welratec.keyauto.app.brandbook.BrandBookFeature.State
import ru.welratec.keyauto.app.brandbook.BrandBookFeature.Wish
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ui.BaseFeature

class BrandBookFeature :
    BaseFeature<Wish, Action, Effect, State, News>(
        State(),
        wishToAction = { Action.Execute(it) },
        actor = ActorImpl(),
        reducer = ReducerImpl(),
    ) {
    sealed class Wish
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }
    sealed class Effect
    data class State(
        val stub: String? = null,
    )
    sealed class News
    class BootstrapperImpl : () -> Observable<Action> {
        /**
         * Merging an empty list gives an observable that completes without emitting any action.
         */
        override fun invoke(): Observable<Action> = Observable.merge(
            listOf<Observable<Action>>(),
        ).observeOnMainThread()
    }
    class ActorImpl : Actor<State, Action, Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> = Observable
            .empty<Effect>().observeOnMainThread()
    }
    class ReducerImpl : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = state
    }
}
