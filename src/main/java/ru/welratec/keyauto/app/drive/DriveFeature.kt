/*
 * Runs a screen for picking a drive type: it loads the list from the reference repository, keeps
 * it in state and closes the screen with the chosen item or a cancellation. At start the
 * bootstrapper issues a LOAD. The actor turns each action into effects, the reducer folds those
 * effects into State, and the news publisher tells the view about list changes and errors.
 * Choosing an item or cancelling sends FinishWithResult through the coordinator router, tagged
 * with the request code from param.
 */
package ru.welratec.keyauto.app.drive

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.domain.model.DriveTypeModel

/**
 * The initial state takes its preselected item from param. wishToAction maps RefreshData to
 * LoadData(REFRESH) and wraps every other wish in Execute.
 */
class DriveFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    referenceRepository: ReferenceRepository,
    param: DriveView.Param
) : BaseFeature<DriveFeature.Wish, DriveFeature.Action, DriveFeature.Effect,
        DriveFeature.State, DriveFeature.News>(
    initialState = State(selectedItem = param.selectedItem),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            is Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(coordinatorRouter, referenceRepository, param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    sealed class Wish {
        object RefreshData : Wish()
        object Cancel : Wish()
        class SelectDrive(val id: Long) : Wish()
    }

    // Emits a single LoadData(LOAD) on the main thread, so the list loads once without any wish
    // from the view.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> = Observable.merge(
            listOf(Observable.just<Action>(Action.LoadData(LoadingType.LOAD)))
        ).observeOnMainThread()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data class LoadData(val loadingType: LoadingType) : Action()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val referenceRepository: ReferenceRepository,
        private val param: DriveView.Param
    ) : (State, Action) -> Observable<out Effect> {

        // Emitting cancels a data load that is still in progress
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create()

        override fun invoke(state: State, action: Action): Observable<Effect> = when (action) {
            is Action.Execute -> when (action.wish) {
                is Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread()
                is Wish.Cancel -> Observable.fromCallable<Effect> {
                    coordinatorRouter.sendEvent(Events.FinishWithResult(
                        ReturnResult.Cancelled(param.requestCode)))
                    Effect.EventSend
                }.observeOnMainThread()
                is Wish.SelectDrive -> {
                    // Looks for the id in the loaded list. If data is still null or no item
                    // matches, the result is an empty observable, so no event is sent and the
                    // screen stays open.
                    val model = state.data?.firstOrNull() { it.id == action.wish.id }
                    if (model == null) {
                        Observable.empty<Effect>().observeOnMainThread()
                    } else {
                        // The router event is sent only when the observable is subscribed. Mapping
                        // the result to EventSend gives the reducer and news publisher an effect
                        // to see.
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.FinishWithResult(
                                ReturnResult.Ok(param.requestCode, model)))
                        }.map { Effect.EventSend as Effect }
                    }
                }
            }
            is Action.LoadData -> {
                val loadingType = action.loadingType
                // The signal is emitted before the new request is built. A load still in flight
                // stops through its own takeUntil, so only the newest load's results reach the
                // reducer. PublishSubject does not replay, so the new chain never sees this
                // emission.
                interruptLoadDataSignal.onNext(Unit)
                referenceRepository.getDriveTypes()
                    .takeUntil(interruptLoadDataSignal)
                    .mapResult({ result ->
                        when (loadingType) {
                            LoadingType.LOAD ->
                                Effect.DataProcessingEffect(DataLoadingEffect.Loaded(result))
                            LoadingType.REFRESH ->
                                Effect.DataProcessingEffect(DataLoadingEffect.Refreshed(result))
                        } as Effect
                    }, { error: RequestResult.Error ->
                        when (loadingType) {
                            LoadingType.LOAD -> Effect.DataProcessingEffect(
                                DataLoadingEffect.LoadingError(error))
                            LoadingType.REFRESH -> Effect.DataProcessingEffect(
                                DataLoadingEffect.RefreshingError(error))
                        } as Effect
                    })
                    .observeOnMainThread()
                    .startWith(
                        when (loadingType) {
                            LoadingType.LOAD ->
                                Effect.DataProcessingEffect(DataLoadingEffect.Loading())
                            LoadingType.REFRESH ->
                                Effect.DataProcessingEffect(DataLoadingEffect.Refreshing())
                        }
                    )
            }
        }
    }

    sealed class Effect {
        data class DataProcessingEffect(
            val effect: DataLoadingEffect<List<DriveTypeModel>>
        ) : Effect()
        object EventSend : Effect()
    }

    // Loaded and Refreshed both replace data and return dataOp to Idle. Either error keeps the
    // previous list and sets NETWORK_ERROR on the matching operation, so a failed refresh still
    // shows the old items. EventSend returns an equal copy of the state.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect) = when (effect) {
            is Effect.DataProcessingEffect -> when (val dataLoadingEffect = effect.effect) {
                is DataLoadingEffect.Loading -> state.copy(dataOp = DataLoadingOperation
                    .LoadingData(OperationState.PROGRESS))
                is DataLoadingEffect.Loaded -> state.copy(data = dataLoadingEffect.payload,
                    dataOp = DataLoadingOperation.Idle)
                is DataLoadingEffect.LoadingError -> state.copy(dataOp = DataLoadingOperation
                    .LoadingData(OperationState.NETWORK_ERROR))
                is DataLoadingEffect.Refreshing -> state.copy(dataOp = DataLoadingOperation
                    .RefreshingData(OperationState.PROGRESS))
                is DataLoadingEffect.Refreshed -> state.copy(data = dataLoadingEffect.payload,
                    dataOp = DataLoadingOperation.Idle)
                is DataLoadingEffect.RefreshingError -> state.copy(dataOp = DataLoadingOperation
                    .RefreshingData(OperationState.NETWORK_ERROR))
            }
            is Effect.EventSend -> state.copy()
        }
    }

    // data stays null until the first successful load. The reducer never changes selectedItem, so
    // it keeps the value from param.
    data class State(
        val selectedItem: DriveTypeModel?,
        val data: List<DriveTypeModel>? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle
    )

    // Returns null for every input, so no effect leads to a follow-up action.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    // Loaded and Refreshed produce DataSetChanged. Errors go through processError, and news is
    // published only when it returns non-null. Progress effects and EventSend publish nothing.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? = when(effect) {
            is Effect.DataProcessingEffect -> when (val innerEffect = effect.effect) {
                is DataLoadingEffect.LoadingError -> processError(context, innerEffect.throwable)?.
                    let { News.Base(it) }
                is DataLoadingEffect.Refreshing -> null
                is DataLoadingEffect.Refreshed -> News.DataSetChanged
                is DataLoadingEffect.RefreshingError -> processError(context, innerEffect.throwable)
                    ?.let { News.Base(it) }
                is DataLoadingEffect.Loading -> null
                is DataLoadingEffect.Loaded -> News.DataSetChanged
            }
            else -> null
        }
    }

    sealed class News {
        object DataSetChanged : News()
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Carries either Ok with the chosen model or Cancelled, both tagged with param.requestCode, so
    // the caller can match the result to its request.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<DriveTypeModel>) : Events()
    }
}
