/*
 * Defines the auth flow as a BaseFeature whose whole pipeline does nothing yet: Wish and Effect
 * have no subtypes, the bootstrapper emits nothing, the actor answers every action with no
 * effects, the reducer copies state unchanged, and the post processor and news publisher return
 * null. A wish would pass through wishToAction into Execute, then the actor, the reducer and the
 * two post steps, so adding behaviour means filling in each of these stages.
 */
package ru.welratec.keyauto.auth.app.authflow

import android.content.Context
import io.reactivex.Observable
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ui.BaseFeature

class AuthFlowFeature(
    context: Context
) : BaseFeature<AuthFlowFeature.Wish, AuthFlowFeature.Action, AuthFlowFeature.Effect, AuthFlowFeature.State, AuthFlowFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish -> Action.Execute(wish) },
    actor = ActorImpl(),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    /**
     * Намерения/желания пользователя
     */
    sealed class Wish

    /**
     * События или внутренние изменения, которые имеются на входе
     */
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    /**
     * Эффекты, которые изменяют состояние фичи или финальный результат конкретного Wish(желания)
     */
    sealed class Effect

    /**
     * Состояние фичи
     */
    data class State(
        val stubParam: Boolean = false
    )

    /**
     * Одноразовые события, публикуемые фичей
     */
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            // Merging an empty list gives an observable that completes at once without emitting
            // any actions, delivered on the main thread.
            return Observable.merge(
                listOf<Observable<Action>>()
            ).observeOnMainThread()
        }
    }

    class ActorImpl : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.Execute -> {
                    // No effect is emitted, so the reducer, post processor and news publisher are
                    // never reached for an Execute action.
                    Observable.empty<Effect>()
                }
            }
    }

    class ReducerImpl : (State, Effect) -> State {
        /**
         * Calling copy with no arguments returns a State equal to the input.
         */
        override fun invoke(state: State, effect: Effect): State =
            state.copy(

            )
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? =
            null
    }

    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? = null
    }
}
