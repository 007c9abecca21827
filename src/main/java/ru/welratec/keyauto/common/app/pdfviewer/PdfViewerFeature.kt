/*
 * Loads a PDF when the screen starts and tracks that load in state. The bootstrapper emits a
 * single LoadUserAgreement action. The actor asks FileManager for a local URI for param.fileUrl,
 * emits a loading effect first, then one effect for success, network error or IO error. The
 * reducer stores the URI string and the load status, folding both failure kinds into
 * NETWORK_ERROR, while the news publisher separates them again as one-off UI messages. Wish has no
 * subclasses, so Execute actions produce nothing, and the post-processor never chains a follow-up
 * action.
 */
package ru.welratec.keyauto.common.app.pdfviewer

import android.content.Context
import io.reactivex.Observable
import ru.welratec.keyauto.common.data.managers.FileManager
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature

class PdfViewerFeature constructor(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: PdfViewerView.Param,
    fileManager: FileManager
) : BaseFeature<PdfViewerFeature.Wish, PdfViewerFeature.Action, PdfViewerFeature.Effect, PdfViewerFeature.State, PdfViewerFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish -> Action.Execute(wish) },
    actor = ActorImpl(context, param, coordinatorRouter, fileManager),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    // region ================= Wish ==================
    sealed class Wish {

    }
    // endregion

    // region ================= State ==================
    data class State(
        val userAgreementFilePath: String? = null,
        val userAgreementLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle
    )
    // endregion

    // region ================= Events ==================
    sealed class Events : CoordinatorEvent() {


    }
    // endregion

    // region ================= Action ==================
    sealed class Action {
        /**
         * Wraps every user wish; since Wish has no subclasses, this action leads to no effects.
         */
        data class Execute(val wish: Wish) : Action()

        /**
         * Issued only by the bootstrapper, once per feature start, because wishes map to Execute
         * and the post-processor returns null.
         */
        object LoadUserAgreement : Action()
    }
    // endregion

    // region ================= Effect ==================
    sealed class Effect {
        object EventSend : Effect()

        /**
         * Holds the file URI as a string, converted from FileLoadingResult.Success.
         */
        data class UserAgreementLoaded(val userAgreementFilePath: String) : Effect()
        object UserAgreementLoading : Effect()
        data class UserAgreementLoadingError(val throwable: RequestResult.Error) : Effect()
        object UserAgreementLoadingIOError : Effect()
    }
    // endregion

    // region ================= News ==================
    sealed class News {
        /**
         * Wraps the generic news item that BaseFeature.processError builds for a request error.
         */
        data class Base(val news: BaseFeature.BaseNews) : News()

        object PdfLoadingError : News()
    }
    // endregion

    // region ================= BootstrapperImpl ==================
    class BootstrapperImpl : () -> Observable<Action> {
        /**
         * Merging a one-element list emits just LoadUserAgreement and completes; any extra
         * observables added to the list would run concurrently with it.
         */
        override fun invoke(): Observable<Action> {
            return Observable
                .merge(
                    listOf<Observable<Action>>(
                        Observable.just(Action.LoadUserAgreement)
                    )
                )
                .observeOnMainThread()
        }
    }
    // endregion

    // region ================= ActorImpl ==================
    class ActorImpl constructor(
        private val context: Context,
        private val param: PdfViewerView.Param,
        private val coordinatorRouter: CoordinatorRouter,
        private val fileManager: FileManager
    ) : (State, Action) -> Observable<out Effect> {

        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.Execute -> {
                    // Wish has no subclasses, so only the else branch exists and the action yields
                    // an empty stream.
                    when (action.wish) {
                        else -> Observable.empty<Effect>()
                    }
                }
                Action.LoadUserAgreement -> {
                    // The stream starts with UserAgreementLoading so the reducer marks progress
                    // before the FileManager result arrives; each result then maps to exactly one
                    // effect.
                    fileManager.getDecPdfUriWithoutUrl(param.fileUrl)
                        .map { result ->
                            when (result) {
                                is FileManager.FileLoadingResult.Success ->
                                    Effect.UserAgreementLoaded(result.uri.toString())

                                is FileManager.FileLoadingResult.NetworkError ->
                                    Effect.UserAgreementLoadingError(result.result)

                                is FileManager.FileLoadingResult.IOError ->
                                    Effect.UserAgreementLoadingIOError
                            }
                        }
                        .startWith(Effect.UserAgreementLoading)
                }
            }.observeOnMainThread()

    }
    // endregion

    // region ================= Reducer ==================
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.EventSend -> {
                    // Leaves the state as it is; copy with no arguments yields an equal State.
                    state.copy()
                }
                is Effect.UserAgreementLoading -> {
                    // Marks the load as in progress; userAgreementFilePath keeps its previous
                    // value, null on the first load.
                    state.copy(userAgreementLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                }
                is Effect.UserAgreementLoaded -> {
                    // Storing the path and returning to Idle ends the progress state in one step.
                    state.copy(
                        userAgreementFilePath = effect.userAgreementFilePath,
                        userAgreementLoadingOp = DataProcessingOperation.Idle
                    )
                }

                is Effect.UserAgreementLoadingError, is Effect.UserAgreementLoadingIOError -> {
                    // A network failure and an IO failure give the same state, so the UI cannot
                    // tell them apart from state alone; NewsPublisherImpl distinguishes them.
                    state.copy(userAgreementLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                }
            }
    }
    // endregion

    // region ================= PostProcessor ==================
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * Returning null means no effect ever triggers a follow-up action.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }
    // endregion

    // region ================= NewsPublisher ==================
    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? =
            when (effect) {
                is Effect.UserAgreementLoadingError -> {
                    // processError may return null for this error, in which case no news is
                    // published.
                    BaseFeature.processError(context, effect.throwable)?.let {
                        News.Base(it)
                    }
                }

                is Effect.UserAgreementLoadingIOError -> {
                    // IO errors bypass processError and always publish the dedicated PDF loading
                    // news.
                    News.PdfLoadingError
                }
                else -> null
            }
    }
    // endregion

}
