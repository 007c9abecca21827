/*
 * Runs an engine-type picker for one car model as a wish/action/effect/state feature. The
 * bootstrapper starts a first load. The actor turns each action into effects: it loads engine
 * types from the reference repository for param.carModelId, or it sends a finish event with
 * param.requestCode to the coordinator router. The reducer folds those effects into State, and the
 * news publisher reports list changes and load errors. A selection can only be resolved against
 * the list already stored in state.data.
 */
package ru.welratec.keyauto.app.engine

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
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.domain.model.EngineTypeModel

class EngineFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    referenceRepository: ReferenceRepository,
    param: EngineView.Param
) : BaseFeature<EngineFeature.Wish, EngineFeature.Action, EngineFeature.Effect, EngineFeature.State, EngineFeature.News>(
        State(param.selectedItem),
        bootstrapper = BootstrapperImpl(),
        wishToAction = {
            when (it) {
                is Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
                else -> Action.Execute(it)
            }
        },
        actor = ActorImpl(coordinatorRouter, referenceRepository, param),
        reducer = ReducerImpl(),
        postProcessor = PostProcessorImpl(),
        newsPublisher = NewsPublisherImpl(context)
) {

    sealed class Wish {
        object Cancel : Wish()
        object RefreshData : Wish()
        /**
         * The id is matched against the ids in state.data, not against param.selectedItem.
         */
        class SelectEngine(val id: Long) : Wish()
    }

    // data stays null until the first Loaded or Refreshed effect, and error effects leave the
    // previous list in place. selectedItem is only set from the constructor param.
    data class State(
        val selectedItem: EngineTypeModel?,
        val data: List<EngineTypeModel>? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle
    )

    sealed class Effect {
        /**
         * Marks that a coordinator event was sent; the reducer turns it into an unchanged copy of
         * the state.
         */
        object EventSend : Effect()
        data class DataProcessingEffect(val effect: DataLoadingEffect<List<EngineTypeModel>>) : Effect()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data class LoadData(val loadingType: LoadingType) : Action()
    }

    sealed class News {
        object DataSetChanged : News()
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<EngineTypeModel>) : Events()
    }

    class BootstrapperImpl : () -> Observable<Action> {

        /**
         * Emits exactly one LoadData(LOAD) on start, since the merge wraps a single just.
         */
        override fun invoke(): Observable<Action> {
            return Observable.merge<Action>(
                listOf(
                    Observable.just<Action>(Action.LoadData(LoadingType.LOAD))
                )
            )
                    .observeOnMainThread()
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val referenceRepository: ReferenceRepository,
        private val param: EngineView.Param
    ) : (State, Action) -> Observable<out Effect>
    {

        // Emitted before each load to cancel the one still running
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    // RefreshData normally never arrives here because wishToAction converts it
                    // into LoadData, so this branch only yields no effect.
                    when (val wish = action.wish) {
                        is Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread()

                        is Wish.Cancel -> Observable.fromCallable<Effect> {
                            // The cancellation result goes out before EventSend is emitted, so the
                            // reducer only sees the effect after the router was told.
                            coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Cancelled(param.requestCode)))
                            Effect.EventSend
                        }
                                .observeOnMainThread()

                        is Wish.SelectEngine -> state.data?.firstOrNull { it.id == wish.id }
                                ?.let { model ->
                                    Observable.fromCallable {
                                        // Reached only when state.data holds an item with the
                                        // wished id. If data is null or has no match, the empty
                                        // observable sends no event at all.
                                        coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Ok(param.requestCode, model)))
                                    }
                                            .map<Effect> { Effect.EventSend }
                                }
                                ?: Observable.empty<Effect>().observeOnMainThread()
                    }
                }
                is Action.LoadData -> with(action.loadingType) {
                    // Signalling before the new subscription makes takeUntil finish any load still
                    // running, so its stale result never reaches the reducer. The new chain
                    // subscribes afterwards, and the PublishSubject does not replay, so this same
                    // signal cannot cut the new chain off.
                    interruptLoadDataSignal.onNext(Unit)
                    referenceRepository.getEngineTypes(param.carModelId)
                            .takeUntil(interruptLoadDataSignal)
                            .mapResult(
                                { list ->
                                    when (this) {
                                        // Inside with(loadingType), this is the loading type, so a
                                        // first load yields Loaded and a refresh yields Refreshed.
                                        LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.Loaded(list))
                                        LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.Refreshed(list))
                                    }
                                },
                                { error ->
                                    when (this) {
                                        // Failures become error effects through mapResult, so the
                                        // stream ends normally and the feature keeps running.
                                        LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.LoadingError(error))
                                        LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.RefreshingError(error))
                                    }
                                }
                            )
                            .observeOnMainThread()
                            .startWith(
                                when (this) {
                                    // startWith puts the progress effect ahead of the result. For
                                    // a REFRESH load the reducer first sets
                                    // RefreshingData(PROGRESS), then Refreshed replaces data and
                                    // resets dataOp to Idle.
                                    LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.Loading())
                                    LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.Refreshing())
                                }
                            )
                }
            }
        }

    }

    class ReducerImpl : (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State {
            // Any loading or refreshing error maps to NETWORK_ERROR, whatever the throwable was.
            // Only Loaded and Refreshed replace data.
            return when (effect) {
                is Effect.DataProcessingEffect -> when (val ee = effect.effect) {
                    is DataLoadingEffect.Loading -> state.copy(
                        dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS)
                    )
                    is DataLoadingEffect.Loaded -> state.copy(
                        data = ee.payload,
                        dataOp = DataLoadingOperation.Idle
                    )
                    is DataLoadingEffect.LoadingError -> state.copy(
                        dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR)
                    )
                    is DataLoadingEffect.Refreshing -> state.copy(
                        dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS)
                    )
                    is DataLoadingEffect.Refreshed -> state.copy(
                        data = ee.payload,
                        dataOp = DataLoadingOperation.Idle
                    )
                    is DataLoadingEffect.RefreshingError -> state.copy(
                        dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR)
                    )
                }
                is Effect.EventSend -> state.copy()
            }
        }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {

        /**
         * Returns null for every input, so no effect ever triggers a follow-up action.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {

        /**
         * Errors go through BaseFeature.processError. When it returns null, no news is published
         * for that error. Successful loads and refreshes both publish DataSetChanged, and progress
         * effects publish nothing.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.DataProcessingEffect -> when (val ee = effect.effect) {
                    is DataLoadingEffect.LoadingError -> BaseFeature.processError(context, ee.throwable)?.let { News.Base(it) }
                    is DataLoadingEffect.Loaded -> News.DataSetChanged
                    is DataLoadingEffect.RefreshingError -> BaseFeature.processError(context, ee.throwable)?.let { News.Base(it) }
                    is DataLoadingEffect.Refreshed -> News.DataSetChanged
                    else -> null
                }
                else -> null
            }
        }
    }
}
