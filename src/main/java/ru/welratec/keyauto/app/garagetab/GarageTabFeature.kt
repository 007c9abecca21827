/*
 * Defines an MVICore feature for the garage tab whose only real work is turning a Back wish into a
 * coordinator event. Each wish is wrapped into Action.Execute. The actor sends Events.Back through
 * the coordinator router and emits one EventSend effect. The reducer, post-processor and news
 * publisher leave the state as it is and produce no follow-up action or news.
 */
package ru.welratec.keyauto.app.garagetab

import android.content.Context
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

class GarageTabFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
) : BaseFeature<GarageTabFeature.Wish, GarageTabFeature.Action, GarageTabFeature.Effect, GarageTabFeature.State, GarageTabFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(coordinatorRouter),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context),
) {

    sealed class Wish {
        object Back : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        object EventSend : Effect()
    }

    // Events.Back is the event the actor sends upward. GarageTabCoordinator passes it on to its
    // parent, because it handles only ResetState itself.
    sealed class Events : CoordinatorEvent() {
        object Back : Events()
    }

    data class State(
        val stubParam: Boolean = false,
    )

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    class BootstrapperImpl : Bootstrapper<Action> {
        /**
         * Merging an empty list gives an observable that completes at once, so no action is fired
         * at startup.
         */
        override fun invoke(): Observable<Action> = Observable
            .merge(listOf<Observable<Action>>())
            .observeOnMainThread()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
    ) : Actor<State, Action, Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> when (action.wish) {
                Wish.Back -> {
                    // The event is sent as soon as the actor runs, before anyone subscribes to the
                    // returned effect observable.
                    coordinatorRouter.sendEvent(Events.Back)
                    // EventSend carries no data. It only marks that the event went out, and the
                    // reducer ignores it.
                    Observable.just(Effect.EventSend)
                        .subscribeOn(Schedulers.io())
                        .observeOnMainThread()
                }
                else -> Observable.empty()
            }
        }
    }

    class ReducerImpl : Reducer<State, Effect> {
        /**
         * State holds only a stub flag, so every effect returns the same state.
         */
        override fun invoke(state: State, effect: Effect): State = state
    }

    class PostProcessorImpl : PostProcessor<Action, Effect, State> {
        /**
         * No effect leads to a follow-up action. The same holds for news below, so the view never
         * receives News.Base from this feature.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class NewsPublisherImpl(val context: Context) : NewsPublisher<Action, Effect, State, News> {
        override fun invoke(action: Action, effect: Effect, state: State): News? = null
    }
}
