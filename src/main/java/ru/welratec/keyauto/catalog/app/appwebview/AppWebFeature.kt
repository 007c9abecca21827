/*
 * Implements an MVI feature that checks network connectivity on request and reports the outcome. A
 * CheckInternetConnection wish maps to the matching action. The actor turns it into an EventSend
 * or UpdateInternetError effect. The reducer sets internetError only on UpdateInternetError, and
 * the news publisher emits ShowError for that effect and Base otherwise. With no bootstrapper or
 * post-processor, checks run only when wished.
 */
package ru.welratec.keyauto.catalog.app.appwebview

import android.content.Context

import io.reactivex.Observable

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.internet.hasInternetConnection

/**
 * mvi arch, webview
 */
class AppWebFeature(context: Context) : BaseFeature<
    AppWebFeature.Wish,
    AppWebFeature.Action,
    AppWebFeature.Effect,
    AppWebFeature.State,
    AppWebFeature.News>(
    initialState = State(),
    bootstrapper = null,
    wishToAction = { wish ->
        when (wish) {
            is Wish.CheckInternetConnection -> Action.CheckInternetConnection
        }
    },
    actor = ActorImpl(context),
    reducer = ReducerImpl(),
    postProcessor = null,
    newsPublisher = NewsPublisherImpl(context)
) {

    sealed class Wish {
        data object CheckInternetConnection : Wish()
    }

    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<Boolean>): Events()
    }

    sealed class Action {
        data object CheckInternetConnection : Action()
        data class Execute(val wish: Wish) : Action()
    }

    data class State(
        val internetError: Boolean = false
    )

    sealed class Effect {
        data object EventSend : Effect()
        data object UpdateInternetError : Effect()
    }

    sealed class News {
        data object Base : News()
        data object ShowError : News()
    }

    class ActorImpl(
        private val context: Context
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.CheckInternetConnection -> {
                    // Connectivity is read when the action is handled; the single effect is
                    // emitted and the stream completes.
                    if (hasInternetConnection(context)) {
                        Observable.just(Effect.EventSend)
                    } else {
                        Observable.just(Effect.UpdateInternetError)
                    }
                }

                is Action.Execute -> when (action.wish) {
                    else -> {
                        // Every wrapped wish, whatever its kind, yields EventSend without a
                        // connectivity check.
                        return Observable.just(Effect.EventSend)
                    }
                }
            }
        }
    }

    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News {
        /**
         * Only UpdateInternetError maps to ShowError; EventSend and any other effect map to Base.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News =
            when (effect) {
                is Effect.UpdateInternetError -> {
                    News.ShowError
                }
                else -> {
                    News.Base
                }
            }
    }

    class ReducerImpl : (State, Effect) -> State {
        /**
         * internetError only moves from false to true, and no effect resets it, so once set it
         * stays set; other effects return an equal copy.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.UpdateInternetError -> state.copy(
                    internetError = true
                )
                else -> state.copy()
            }
    }
}
