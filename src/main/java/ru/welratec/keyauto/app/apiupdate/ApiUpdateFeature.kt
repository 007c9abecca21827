/*
 * Runs an MVI feature in which each Update wish is wrapped into an Execute action, which the actor
 * turns into a single EventSend effect, and that effect goes to the reducer. The state holds one
 * flag, and only the ApiUpdateClick effect sets it; EventSend returns the state unchanged. The
 * bootstrapper emits no startup actions. The post-processor and news publisher return null for
 * every input, so this feature never chains follow-up actions or publishes news.
 */
package ru.welratec.keyauto.app.apiupdate

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ui.BaseFeature

class ApiUpdateFeature : BaseFeature<ApiUpdateFeature.Wish, ApiUpdateFeature.Action, ApiUpdateFeature.Effect, ApiUpdateFeature.State, ApiUpdateFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = Action::Execute,
    actor = ActorImpl(),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl()
) {

    data class State(
        val isUpdateClicked: Boolean = false
    )

    sealed class Wish {
        object Update : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        object ApiUpdateClick : Effect()
        object EventSend : Effect()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    class BootstrapperImpl : () -> Observable<Action> {
        /**
         * The empty source completes at once, so the io and main-thread schedulers only decide
         * where that completion is delivered.
         */
        override fun invoke(): Observable<Action> =
            Observable.empty<Action>()
                .subscribeOn(Schedulers.io())
                .observeOnMainThread()
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class ReducerImpl : (State, Effect) -> State {
        /**
         * The when is exhaustive over the sealed Effect, so adding an effect subclass requires a
         * new branch here.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.ApiUpdateClick -> state.copy(
                    isUpdateClicked = true
                )
                is Effect.EventSend -> state
            }
    }

    class ActorImpl : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.Execute -> {
                    when (action.wish) {
                        is Wish.Update -> {
                            // fromCallable creates the effect only on subscription, emits exactly
                            // one item and then completes.
                            Observable.fromCallable { Effect.EventSend }
                                .observeOnMainThread()
                        }
                    }
                }
            }
    }

    class NewsPublisherImpl : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? = null
    }

}
