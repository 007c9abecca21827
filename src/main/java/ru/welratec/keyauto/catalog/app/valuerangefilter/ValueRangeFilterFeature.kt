/*
 * Turns a user's pick of an index into a result sent through the coordinator. Each Wish is wrapped
 * one-to-one in Action.Execute. The actor handles ChangeValue by sending a FinishWithResult event
 * and then emits EventSent on the main thread. The reducer returns the same state for that effect,
 * the news publisher returns no news, and the bootstrapper starts no actions, so the state stays
 * at its initial value.
 */
package ru.welratec.keyauto.catalog.app.valuerangefilter

import android.content.Context
import io.reactivex.Observable
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

class ValueRangeFilterFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: ValueRangeFilterView.Param,
    resultManager: CommonResultManager
) : BaseFeature<ValueRangeFilterFeature.Wish, ValueRangeFilterFeature.Action, ValueRangeFilterFeature.Effect, ValueRangeFilterFeature.State, ValueRangeFilterFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(resultManager),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(coordinatorRouter, param),
    reducer = ReducerImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    // The reducer never sets stub, so it stays null for the feature's whole life.
    data class State(
        val stub: String? = null
    )

    sealed class News {
        data class Base(
            val news: BaseFeature.BaseNews
        ) : News()
    }

    sealed class Events : CoordinatorEvent() {
        /**
         * Carries the picked index as the Ok payload, together with the requestCode taken from the
         * screen's Param.
         */
        data class FinishWithResult(
            val result: ReturnResult<Int>
        ) : Events()
    }

    sealed class Wish {
        data class ChangeValue(
            val index: Int
        ) : Wish()
    }

    sealed class Action {
        data class Execute(
            val wish: Wish
        ) : Action()
    }

    sealed class Effect {
        object EventSent : Effect()
    }

    class BootstrapperImpl(
        private val resutManager: CommonResultManager
    ) : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            // No startup sources: emits nothing
            val source = Observable.merge(
                listOf<Observable<Action>>(

                )
            )
            // Merging an empty list completes at once without emitting anything, so no Action
            // reaches the actor at startup.
            return source.observeOnMainThread()
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: ValueRangeFilterView.Param
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> when (action.wish) {
                    is Wish.ChangeValue -> Observable.fromCallable {
                        coordinatorRouter.sendEvent(
                            Events.FinishWithResult(
                                ReturnResult.Ok(
                                    param.requestCode,
                                    action.wish.index
                                )
                            )
                        )
                        // The cast widens the type so that fromCallable infers Observable<Effect>,
                        // which matches the declared return type.
                        Effect.EventSent as Effect
                    }.observeOnMainThread()
                }
            }
        }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return null
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                // The when is used as an expression over a sealed class, so any new Effect
                // subclass needs its own branch here.
                Effect.EventSent -> state
            }
        }
    }

    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            // Returning null means no News is published for any action or effect.
            return null
        }
    }
}
