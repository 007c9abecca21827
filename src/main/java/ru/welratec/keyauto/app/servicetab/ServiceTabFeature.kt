/*
 * Defines the service tab's MVI feature on top of BaseFeature. Each incoming wish is wrapped as
 * Action.Execute, and the actor turns actions into streams of effects. The reducer folds effects
 * into state, while the post processor and news publisher may derive a follow-up action or a news
 * item from each effect.
 */
package ru.welratec.keyauto.app.servicetab

import android.content.Context
import io.reactivex.Observable
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.DeleteCarReason

class ServiceTabFeature(
    context: Context,
    coordinatorRouter: CoordinatorRouter,
    userManager: UserManager
) : BaseFeature<ServiceTabFeature.Wish, ServiceTabFeature.Action, ServiceTabFeature.Effect, ServiceTabFeature.State, ServiceTabFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(userManager),
    actor = ActorImpl(coordinatorRouter, context),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context),
    wishToAction = { Action.Execute(it) }
) {

    sealed class Wish

    sealed class Action {
        /**
         * Wrapping wishes lets the actor take external wishes and internal actions through one
         * type.
         */
        data class Execute(val wish: Wish) : Action()

        /**
         * Not produced from wishes; per the type signatures it can come from the bootstrapper or
         * the post processor.
         */
        data class ChangeBonusesCount(val bonusesCount: Int) : Action()
    }

    sealed class Effect {
        data class DeleteCarSelected(val reason: DeleteCarReason, val comment: String) : Effect()

        object DeleteCarCancelled : Effect()

        object EventSend : Effect()

        data class BonusesCountChanged(val bonusesCount: Int) : Effect()
    }

    // Has no fields, so the reducer can return the incoming instance unchanged.
    class State

    sealed class News {
        /**
         * Carries news defined by BaseFeature through this feature's own News type.
         */
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    class BootstrapperImpl(
        private val userManager: UserManager
    ) : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable.merge(listOf<Observable<Action>>())
                .observeOnMainThread()
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val context: Context
    ) : (State, Action, ) -> Observable<out Effect> {
        /**
         * Each action yields an observable of effects; an empty one means the action changes
         * nothing.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.Execute -> when (val wish = action.wish) {
                    else -> Observable.empty()
                }
                else -> Observable.empty()
            }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * Returning null means the effect triggers no follow-up action.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = when (effect) {
            else -> null
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State = state
    }

    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? = null
    }
}
