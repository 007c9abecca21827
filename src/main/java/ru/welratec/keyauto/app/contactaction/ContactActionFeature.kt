/*
 * Builds a feature that wraps each wish in Action.Execute. ActorImpl turns it into an
 * Effect.EventSend, and ReducerImpl folds that effect into State. News only carries
 * BaseFeature.BaseNews.
 */
package ru.welratec.keyauto.app.contactaction

import io.reactivex.Observable
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * Passes BaseFeature the initial State(), a mapper that wraps each wish in Action.Execute, the
 * actor and the reducer, with null in the second and last slots.
 */
class ContactActionFeature(
    coordinatorRouter: CoordinatorRouter,
    userManager: UserManager
) : BaseFeature<ContactActionFeature.Wish, ContactActionFeature.Action, ContactActionFeature.Effect, ContactActionFeature.State, ContactActionFeature.News>(
    State(),
    null,
    { Action.Execute(it) },
    ActorImpl(
        coordinatorRouter = coordinatorRouter,
        userManager = userManager
    ),
    ReducerImpl(),
    null
) {

    data class State(
        val stub: String? = null
    )

    sealed class Wish

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        object EventSend : Effect()
    }

    sealed class Events : CoordinatorEvent()

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val userManager: UserManager
    ) : (State, Action) -> Observable<out Effect> {
        /**
         * Any wish yields one EventSend. fromCallable creates it on subscription, and the cast
         * lets the item fit Observable<out Effect>.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> when (val wish = action.wish) {
                    else -> Observable.fromCallable { Effect.EventSend as Effect }
                }
            }
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                // The copy equals the current state, so stub keeps its value.
                Effect.EventSend -> state.copy()
            }
        }
    }
}
