/*
 * Drives a picker screen for transmission types: it loads the list from the reference repository,
 * tracks load and refresh progress, and hands the chosen item, or a cancellation, back to the
 * caller. Wishes from the view become Actions, and the bootstrapper adds an initial load Action.
 * ActorImpl turns each Action into a stream of Effects. ReducerImpl folds those Effects into
 * State, and NewsPublisherImpl derives one-off News from them. The only state shared across calls
 * is the actor's interrupt signal, which makes a newer load cut off an older one.
 */
package ru.welratec.keyauto.app.transmission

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
import ru.welratec.keyauto.domain.model.TransmissionTypeModel

/**
 * The initial State starts with the item passed in through param and no loaded data; the reducer
 * never changes selectedItem afterwards.
 */
class TransmissionFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    referenceRepository: ReferenceRepository,
    param: TransmissionView.Param
) :
    BaseFeature<TransmissionFeature.Wish, TransmissionFeature.Action, TransmissionFeature.Effect,
            TransmissionFeature.State, TransmissionFeature.News>(
        initialState = State(selectedItem = param.selectedItem),
        bootstrapper = BootstrapperImpl(),
        wishToAction = { wish ->
            when (wish) {
                // Only RefreshData becomes a load; every other wish reaches the actor wrapped in
                // Execute, so RefreshData never arrives inside Execute by this route.
                Wish.RefreshData -> Action.LoadData(loadingType = LoadingType.REFRESH)
                else -> Action.Execute(wish)
            }
        },
        actor = ActorImpl(
            coordinatorRouter = coordinatorRouter,
            referenceRepository = referenceRepository,
            param = param
        ),
        reducer = ReducerImpl(),
        postProcessor = PostProcessorImpl(),
        newsPublisher = NewsPublisherImpl(context = context)
    ) {
    sealed class Wish {
        object RefreshData : Wish()

        /**
         * The id is looked up among the items already held in State.data, not fetched again.
         */
        class SelectTransmission(val id: Long) : Wish()

        object Cancel : Wish()
    }

    sealed class Action {
        data class LoadData(val loadingType: LoadingType) : Action()

        data class Execute(val wish: Wish) : Action()
    }

    // Emits exactly one LoadData(LOAD) when the feature starts, which triggers the first fetch;
    // merging a one-element list behaves like that single observable.
    class BootstrapperImpl : () -> Observable<Action> {

        override fun invoke(): Observable<Action> =
            Observable.merge(
                listOf(
                    Observable.just<Action>(Action.LoadData(LoadingType.LOAD))
                )
            ).observeOnMainThread()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val referenceRepository: ReferenceRepository,
        private val param: TransmissionView.Param
    ) : (State, Action) -> Observable<out Effect> {
        // Emitting here cancels any load still in progress before a new one starts
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.Execute -> when (action.wish) {
                    // wishToAction always turns RefreshData into LoadData, so this branch yields
                    // no effects and only keeps the when exhaustive.
                    Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread()

                    is Wish.SelectTransmission -> {
                        // If the list is not loaded yet (data is null) or no item has this id,
                        // model is null and the tap produces no effect.
                        val model = state.data?.firstOrNull { it.id == action.wish.id }

                        if (model != null) {
                            // fromCallable postpones sendEvent until the effect stream is
                            // subscribed. The result is then mapped to EventSend, so the pipeline
                            // still receives an Effect.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.FinishWithResult(
                                        result = ReturnResult.Ok(
                                            requestCode = param.requestCode,
                                            res = model
                                        )
                                    )
                                )
                            }.map { Effect.EventSend as Effect }
                        } else {
                            Observable.empty<Effect>().observeOnMainThread()
                        }
                    }

                    // Cancel reports a Cancelled result carrying the same requestCode as a
                    // selection would, so the caller can tell which request ended.
                    Wish.Cancel -> Observable.fromCallable {
                        coordinatorRouter.sendEvent(
                            Events.FinishWithResult(
                                result = ReturnResult.Cancelled(
                                    requestCode = param.requestCode
                                )
                            )
                        )

                        // The cast widens the callable's type from EventSend to Effect, so this
                        // branch matches the actor's return type.
                        Effect.EventSend as Effect
                    }.observeOnMainThread()
                }

                is Action.LoadData -> {
                    val loadingType = action.loadingType

                    // Any load still subscribed completes through its takeUntil. A PublishSubject
                    // does not replay, so the load started below is not cut off by this same
                    // emission. It can only be stopped by the next LoadData.
                    interruptLoadDataSignal.onNext(Unit)

                    referenceRepository
                        .getTransmissionTypes()
                        .takeUntil(interruptLoadDataSignal)
                        .mapResult(
                            {
                                // The first lambda maps a successful payload and the second maps a
                                // throwable. In both, loadingType picks the effect family; for
                                // example, a REFRESH that succeeds gives Refreshed, not Loaded.
                                when (loadingType) {
                                    LoadingType.LOAD -> Effect.DataProcessingEffect(
                                        DataLoadingEffect.Loaded(payload = it)
                                    )

                                    LoadingType.REFRESH -> Effect.DataProcessingEffect(
                                        DataLoadingEffect.Refreshed(payload = it)
                                    )
                                }
                            },
                            {
                                when (loadingType) {
                                    LoadingType.LOAD -> Effect.DataProcessingEffect(
                                        DataLoadingEffect.LoadingError(throwable = it)
                                    )

                                    LoadingType.REFRESH -> Effect.DataProcessingEffect(
                                        DataLoadingEffect.RefreshingError(throwable = it)
                                    )
                                }
                            }
                        )
                        .observeOnMainThread().run {
                            // startWith places Loading or Refreshing ahead of any result, so the
                            // reducer shows progress before data or an error arrives. Because it
                            // sits after observeOnMainThread, this first item is emitted on the
                            // subscribing thread.
                            startWith(
                                when (loadingType) {
                                    LoadingType.LOAD -> Effect.DataProcessingEffect(
                                        DataLoadingEffect.Loading()
                                    )

                                    LoadingType.REFRESH -> Effect.DataProcessingEffect(
                                        DataLoadingEffect.Refreshing()
                                    )
                                }
                            )
                        }
                }
            }
    }

    // data stays null until the first successful load, and dataOp records which operation is
    // running or failed.
    data class State(
        val selectedItem: TransmissionTypeModel?,
        val data: List<TransmissionTypeModel>? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle
    )

    sealed class Effect {
        data class DataProcessingEffect(val effect: DataLoadingEffect<List<TransmissionTypeModel>>) :
            Effect()

        object EventSend : Effect()
    }

    // A success replaces data and returns dataOp to Idle. A failure keeps the previous data and
    // only marks the matching operation with NETWORK_ERROR. For example, a failed refresh leaves
    // the old list in place with RefreshingData(NETWORK_ERROR).
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.DataProcessingEffect -> {
                    when (val e = effect.effect) {
                        is DataLoadingEffect.Loading -> state.copy(
                            dataOp = DataLoadingOperation.LoadingData(
                                OperationState.PROGRESS
                            )
                        )

                        is DataLoadingEffect.Loaded -> state.copy(
                            data = e.payload,
                            dataOp = DataLoadingOperation.Idle
                        )

                        is DataLoadingEffect.LoadingError -> state.copy(
                            dataOp = DataLoadingOperation.LoadingData(
                                OperationState.NETWORK_ERROR
                            )
                        )

                        is DataLoadingEffect.Refreshing -> state.copy(
                            dataOp = DataLoadingOperation.RefreshingData(
                                OperationState.PROGRESS
                            )
                        )

                        is DataLoadingEffect.Refreshed -> state.copy(
                            data = e.payload,
                            dataOp = DataLoadingOperation.Idle
                        )

                        is DataLoadingEffect.RefreshingError -> state.copy(
                            dataOp = DataLoadingOperation.RefreshingData(
                                OperationState.NETWORK_ERROR
                            )
                        )
                    }
                }

                // Sending an event has no effect on state; copy() returns an equal State.
                Effect.EventSend -> state.copy()
            }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * Never chains a follow-up Action after an effect.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()

        object DataSetChanged : News()
    }

    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {

        /**
         * A successful load or refresh produces DataSetChanged. Errors go through
         * BaseFeature.processError, and a null result there means no News. Loading, Refreshing and
         * EventSend produce no News.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.DataProcessingEffect -> {
                    when (val e = effect.effect) {
                        is DataLoadingEffect.LoadingError -> BaseFeature.processError(
                            context = context,
                            error = e.throwable
                        )?.let { News.Base(news = it) }

                        is DataLoadingEffect.Loaded -> News.DataSetChanged

                        is DataLoadingEffect.RefreshingError -> BaseFeature.processError(
                            context = context,
                            error = e.throwable
                        )?.let { News.Base(news = it) }

                        is DataLoadingEffect.Refreshed -> News.DataSetChanged

                        else -> null
                    }
                }

                else -> null
            }
        }
    }

    // Delivered through the coordinator router to close the screen. The ReturnResult holds either
    // the chosen model or a cancellation, together with the request code.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<TransmissionTypeModel>) :
            Events()
    }
}
