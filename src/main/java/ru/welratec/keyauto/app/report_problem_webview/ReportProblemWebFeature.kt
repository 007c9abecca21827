/*
 * Checks network availability for the problem-report web screen as an MVICore-style feature. The
 * only wish becomes a check action. The actor emits an internet-error effect or an event-send
 * effect. The reducer raises the error flag on the first, and the news publisher turns each effect
 * into ShowError or Base news. With no bootstrapper or post-processor, a check runs only when a
 * wish arrives.
 */
package ru.welratec.keyauto.app.report_problem_webview

import android.content.Context

import io.reactivex.Observable

import ru.welratec.keyauto.app.report_problem_webview.ReportProblemWebFeature.Action
import ru.welratec.keyauto.app.report_problem_webview.ReportProblemWebFeature.ActorImpl
import ru.welratec.keyauto.app.report_problem_webview.ReportProblemWebFeature.Effect
import ru.welratec.keyauto.app.report_problem_webview.ReportProblemWebFeature.News
import ru.welratec.keyauto.app.report_problem_webview.ReportProblemWebFeature.NewsPublisherImpl
import ru.welratec.keyauto.app.report_problem_webview.ReportProblemWebFeature.ReducerImpl
import ru.welratec.keyauto.app.report_problem_webview.ReportProblemWebFeature.State
import ru.welratec.keyauto.app.report_problem_webview.ReportProblemWebFeature.Wish
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.internet.hasInternetConnection

class ReportProblemWebFeature(
    context: Context,
) : BaseFeature<Wish, Action, Effect, State, News>(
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

    // Starts false. Only UpdateInternetError changes it, setting it to true, and no effect sets it
    // back to false.
    data class State(val internetError: Boolean = false)

    sealed class Action {
        data object CheckInternetConnection : Action()
        data class Execute(val wish: Wish) : Action()
    }


    sealed class Effect {
        data object UpdateInternetError : Effect()
        data object EventSend : Effect()
    }

    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<Boolean>) : Events()
    }

    sealed class Wish {
        data object CheckInternetConnection : Wish()
    }

    sealed class News {

        data object Base : News()
        data object ShowError : News()
    }

    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        /**
         * Every effect produces news, so each check gives exactly one item: ShowError when
         * offline, Base otherwise.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News =
            when (effect) {
                is Effect.UpdateInternetError -> News.ShowError
                is Effect.EventSend -> News.Base
            }

    }

    class ActorImpl(
        private val context: Context
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.CheckInternetConnection -> if (context.hasInternetConnection().not()) {
                    Observable.just(Effect.UpdateInternetError)
                } else {
                    Observable.just(Effect.EventSend)
                }
                is Action.Execute -> Observable.just(Effect.EventSend)
            }

    }


    class ReducerImpl : (State, Effect) -> State {
        /**
         * EventSend returns an equal copy, so a successful check leaves internetError as it was,
         * including true from an earlier failure.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.UpdateInternetError -> state.copy(internetError = true )
                is Effect.EventSend -> state.copy()

            }
    }



}
