/*
 * Runs the profile-deletion info bottom sheet as a state machine built on BaseFeature: it loads a
 * deletion description, then handles cancel, delete and open-deletion-view requests. On start the
 * bootstrapper emits LoadInfo, and every UI wish is wrapped into Action.Execute before the actor
 * turns it into a stream of effects. The reducer folds those effects into State, which holds the
 * text and the status of the two network operations. The news publisher turns cancel and finished
 * deletions into one-off dismissal news. The post processor never chains a follow-up action.
 */
package ru.welratec.keyauto.app.deleteprofileinfo

import android.content.Context

import io.reactivex.Observable

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.DeleteProfileDescription
import ru.welratec.keyauto.domain.usecases.DeleteUserProfileUseCase
import ru.welratec.keyauto.domain.usecases.GetProfileDeletionDescriptionUseCase

class DeleteProfileInfoFeature constructor(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    getProfileDeletionDescriptionUseCase: GetProfileDeletionDescriptionUseCase,
    deleteUserProfileUseCase: DeleteUserProfileUseCase
) : BaseFeature<DeleteProfileInfoFeature.Wish, DeleteProfileInfoFeature.Action, DeleteProfileInfoFeature.Effect, DeleteProfileInfoFeature.State, DeleteProfileInfoFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(coordinatorRouter, getProfileDeletionDescriptionUseCase, deleteUserProfileUseCase),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    companion object {
        private const val INVISIBLE_TEXT = " \n"
        /**
         * Twenty copies of a space plus newline give 40 characters over 20 lines of blank text.
         * The reducer also falls back to this value when the loaded description is null.
         */
        val INITIAL_TEXT: String = INVISIBLE_TEXT.repeat(20)
    }

    // Model

    data class State(
        val text: String = INITIAL_TEXT,
        val infoLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val profileDeletingOp: DataProcessingOperation = DataProcessingOperation.Idle
    )

    // These are UI intents. The constructor's wishToAction wraps each one unchanged into
    // Action.Execute, so the actor sees them only through that action.
    sealed class Wish {
        object CancelInvoked : Wish()
        object DeleteInvoked : Wish()
        object OpenDeletionProfile : Wish()
    }
    // NewsPublisherImpl produces only the two dismissal variants. Base is never built in this
    // class.
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews): News()
        object DismissBottomSheet : News()
        object DismissBottomSheetAndOpenDeletionProfileView : News()
    }

    // Sent through the coordinator router instead of being published as news, so navigation to the
    // deletion view is handled by whoever listens to the router.
    sealed class Events : CoordinatorEvent() {
        object OpenDeleteProfile : Events()
    }

    // Action

    sealed class Action {
        /**
         * Only the bootstrapper emits this, once, when the feature starts.
         */
        object LoadInfo : Action()
        data class Execute(val wish: Wish) : Action()
    }

    // Effect

    sealed class Effect{
        /**
         * Marks that the coordinator event was sent. The reducer leaves state unchanged for it and
         * no news follows.
         */
        object EventSend : Effect()
        /**
         * The Boolean payload of a processed deletion decides which dismissal news is published.
         */
        data class ProfileDeletion(val effect : DataProcessingEffect<Boolean>) : Effect()
        data class InfoLoading(val effect : DataProcessingEffect<DeleteProfileDescription>) : Effect()
        object CloseDialog : Effect()
    }

    // Bootstrapper

    class BootstrapperImpl : Function0<Observable<Action>> {
        /**
         * The merged list has a single element, so this emits exactly one LoadInfo, observed on
         * the main thread.
         */
        override fun invoke(): Observable<Action> {
            return Observable.merge(listOf(
                Observable.just<Action>(Action.LoadInfo)
            )).observeOnMainThread()
        }
    }

    // Actor

    class ActorImpl constructor(
        private val coordinatorRouter: CoordinatorRouter,
        private val getProfileDeletionDescriptionUseCase: GetProfileDeletionDescriptionUseCase,
        private val deleteUserProfileUseCase: DeleteUserProfileUseCase
    ) : Function2<State, Action, Observable<out Effect>> {
        /**
         * Both network branches first emit Processing through startWith, then one Processed or
         * ProcessingError effect via mapResult. The reducer therefore sees PROGRESS before the
         * final status.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.LoadInfo ->
                    getProfileDeletionDescriptionUseCase()
                        .mapResult(
                            { data -> Effect.InfoLoading(DataProcessingEffect.Processed(data)) },
                            { error -> Effect.InfoLoading(DataProcessingEffect.ProcessingError(error)) }
                        )
                        .startWith(Effect.InfoLoading(DataProcessingEffect.Processing()))
                        .observeOnMainThread()

                is Action.Execute -> {
                    // The when over the sealed Wish is exhaustive, so adding a Wish means adding a
                    // branch here.
                    when (action.wish) {
                        is Wish.OpenDeletionProfile -> {
                            // fromCallable defers the router call until subscription. No
                            // main-thread switch is applied to this branch.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.OpenDeleteProfile)
                                Effect.EventSend
                            }
                        }

                        is Wish.DeleteInvoked ->
                            deleteUserProfileUseCase()
                                .mapResult(
                                    { data -> Effect.ProfileDeletion(DataProcessingEffect.Processed(data)) },
                                    { error -> Effect.ProfileDeletion(DataProcessingEffect.ProcessingError(error)) }
                                )
                                .startWith(Effect.ProfileDeletion(DataProcessingEffect.Processing()))
                                .observeOnMainThread()

                        is Wish.CancelInvoked ->
                            Observable.fromCallable {
                                // The reducer ignores this effect, and the news publisher maps it
                                // to DismissBottomSheet.
                                Effect.CloseDialog
                            }.observeOnMainThread()
                    }
                }
            }
        }
    }

    // Reducer

    class ReducerImpl : Function2<State, Effect, State> {
        /**
         * For InfoLoading, Processed resets the operation to Idle and replaces the text, while an
         * error sets NETWORK_ERROR and keeps the previous text. ProfileDeletion follows the same
         * pattern but never changes the text. copy() with no arguments returns an equal state.
         */
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.EventSend ->
                    state.copy()

                is Effect.InfoLoading ->
                    when (val operation = effect.effect) {
                        is DataProcessingEffect.Processing ->
                            state.copy(infoLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))

                        is DataProcessingEffect.Processed ->
                            state.copy(
                                infoLoadingOp = DataProcessingOperation.Idle,
                                text = operation.payload.description ?: INITIAL_TEXT
                            )

                        is DataProcessingEffect.ProcessingError ->
                            state.copy(infoLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                    }

                is Effect.ProfileDeletion ->
                    when (val operation = effect.effect) {
                        is DataProcessingEffect.Processing ->
                            state.copy(profileDeletingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))

                        is DataProcessingEffect.Processed ->
                            state.copy(profileDeletingOp = DataProcessingOperation.Idle)

                        is DataProcessingEffect.ProcessingError ->
                            state.copy(profileDeletingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                    }

                is Effect.CloseDialog -> state.copy()
            }
        }
    }

    // PostProcessor

    class PostProcessorImpl : Function3<Action, Effect, State, Action?> {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            // Always null, so no effect ever triggers another action.
            return null
        }
    }

    // News publisher

    class NewsPublisherImpl(val context: Context) : Function3<Action, Effect, State, News?> {
        /**
         * Only a processed deletion or CloseDialog yields news. Processing and error effects yield
         * null, so after a failed deletion the sheet stays open, with profileDeletingOp set to
         * NETWORK_ERROR.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.ProfileDeletion -> {
                    when(effect.effect){
                        is DataProcessingEffect.Processed -> {
                            // A payload of false gives DismissBottomSheet, and true gives
                            // DismissBottomSheetAndOpenDeletionProfileView.
                            if(!effect.effect.payload){
                                News.DismissBottomSheet
                            }else{
                                News.DismissBottomSheetAndOpenDeletionProfileView
                            }
                        } else -> null
                    }
                }
                is Effect.CloseDialog -> News.DismissBottomSheet
                else -> null
            }
        }
    }
}
