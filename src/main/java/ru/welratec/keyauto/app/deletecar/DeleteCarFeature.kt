/*
 * Drives a delete-car screen where the user picks a deletion reason and types a comment, then
 * confirms or cancels. Each wish is wrapped in Action.Execute and passed to the actor, which turns
 * it into effects, and the reducer folds those effects into State. Confirming or cancelling sends
 * Events.FinishWithResult through the coordinator router, tagged with the request code from the
 * screen param. The Ok result carries the current reason and comment, while the Cancelled result
 * carries only the request code. The bootstrapper emits nothing, and the post-processor and news
 * publisher return null, so only user wishes move the feature.
 */
package ru.welratec.keyauto.app.deletecar

import android.content.Context

import io.reactivex.Observable

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.DeleteCarReason

class DeleteCarFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: DeleteCarView.Param,
) : BaseFeature<DeleteCarFeature.Wish, DeleteCarFeature.Action, DeleteCarFeature.Effect, DeleteCarFeature.State, DeleteCarFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish -> Action.Execute(wish) },
    actor = ActorImpl(coordinatorRouter, param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context),
) {

    sealed class Wish {

        data class ToggleReason(val reason: DeleteCarReason) : Wish()

        data class ChangeCommentField(
            val text: String
        ) : Wish()

        object DeleteCar : Wish()

        object CancelInvoked : Wish()
    }

    sealed class Effect {

        data class ReasonChanged(val reason: DeleteCarReason) : Effect()

        data class CommentFieldChanged(
            val text: String
        ) : Effect()

        object EventSend : Effect()

    }

    sealed class Action {

        data class Execute(val wish: Wish) : Action()

    }

    // Defaults matter because DeleteCar reads the state at send time: confirming without any edits
    // reports CAR_SOLD with an empty comment.
    data class State(
        val reason: DeleteCarReason = DeleteCarReason.CAR_SOLD,
        val comment: String = "",
    )

    sealed class News {

        data class Base(val news: BaseFeature.BaseNews) : News()

    }

    class BootstrapperImpl : () -> Observable<Action> {
        /**
         * Merging an empty list completes at once without emitting, so no action starts on its
         * own.
         */
        override fun invoke(): Observable<Action> = Observable.merge(
            emptyList<Observable<Action>>(),
        ).observeOnMainThread()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: DeleteCarView.Param,
    ) : (State, Action) -> Observable<out Effect> {

        override fun invoke(state: State, action: Action): Observable<Effect> = when (action) {
            is Action.Execute -> when (val wish = action.wish) {
                is Wish.ToggleReason -> {
                    // Picking the reason that is already selected emits nothing. For example,
                    // ToggleReason(CAR_SOLD) on the initial state leaves CAR_SOLD selected rather
                    // than clearing it.
                    if (state.reason == wish.reason) {
                        Observable.empty()
                    } else {
                        Observable.just<Effect>(Effect.ReasonChanged(wish.reason)).observeOnMainThread()
                    }
                }
                is Wish.ChangeCommentField -> {
                    // Equal text yields no effect, so repeated identical input does not produce
                    // redundant state updates.
                    if (wish.text == state.comment) {
                        Observable.empty()
                    } else {
                        Observable.just<Effect>(Effect.CommentFieldChanged(wish.text)).observeOnMainThread()
                    }
                }
                Wish.DeleteCar -> {
                    // fromCallable defers sendEvent until the observable is subscribed, so nothing
                    // is sent when the actor merely builds the stream.
                    Observable.fromCallable<Effect> {
                        // The reason and comment come from the state passed to this invoke call,
                        // so any edits reduced after it are not included.
                        coordinatorRouter.sendEvent(
                            Events.FinishWithResult(
                                ReturnResult.Ok(
                                    param.requestCode,
                                    DeleteCarResult(
                                        reason = state.reason,
                                        comment = state.comment,
                                    ),
                                ),
                            ),
                        )
                        // This is emitted only so the pipeline gets an effect once the event is
                        // sent; the reducer leaves the state unchanged.
                        Effect.EventSend
                    }.observeOnMainThread()
                }
                Wish.CancelInvoked -> {
                    // Cancelling sends a result that carries only the request code and no reason
                    // or comment.
                    Observable.fromCallable<Effect> {
                        coordinatorRouter.sendEvent(
                            Events.FinishWithResult(
                                ReturnResult.Cancelled(
                                    param.requestCode,
                                ),
                            ),
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
                }
            }
        }

    }

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect) = when (effect) {
            is Effect.ReasonChanged -> state.copy(reason = effect.reason)
            is Effect.CommentFieldChanged -> state.copy(comment = effect.text)
            // The copy returns a state equal to the current one.
            Effect.EventSend -> state.copy()
        }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * Returning null means no effect ever triggers a follow-up action.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class NewsPublisherImpl(
        val context: Context,
    ) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? = null
    }

    // These are the events this screen hands to the coordinator router to finish with a result.
    sealed class Events : CoordinatorEvent() {

        data class FinishWithResult(
            val result: ReturnResult<DeleteCarResult>,
        ) : Events()

    }

}
