/*
 * Loads a list of visit reason strings from the reference repository and returns the one the user
 * picks, or a cancellation, to the caller through the coordinator router. RefreshData is turned
 * into a refresh load, and every other wish is wrapped in Execute for the actor. The bootstrapper
 * starts one initial load. The actor turns actions into effects, the reducer folds load effects
 * into data and dataOp, and the news publisher reports finished loads and errors. A pick is
 * checked against the list held in State, so a selection only returns a result once data has
 * loaded.
 */
package ru.welratec.keyauto.app.visitreasonsellform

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
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.ReferenceRepository

/**
 * Wishes are mapped before the actor sees them, so RefreshData always arrives as LoadData(REFRESH)
 * and never as Execute.
 */
class VisitReasonSellFormFeature(
        coordinatorRouter: CoordinatorRouter,
        context: Context,
        referenceRepository: ReferenceRepository,
        param: VisitReasonSellFormView.Param,
        resultManager: MainResultManager
) : BaseFeature<VisitReasonSellFormFeature.Wish, VisitReasonSellFormFeature.Action, VisitReasonSellFormFeature.Effect, VisitReasonSellFormFeature.State, VisitReasonSellFormFeature.News>(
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
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
        object DataSetChanged : News()
    }

    // The coordinator router carries these events; FinishWithResult holds Cancelled or Ok together
    // with param.requestCode, so the receiver can match the answer to its request.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<String>) : Events()
    }

    sealed class Wish {
        class SelectVisitReason(val visitReason: String) : Wish()
        object RefreshData : Wish()
        object Cancel : Wish()
    }

    // Emits exactly one LoadData(LOAD) on the main thread when the feature starts; merging a
    // one-element list yields just that action.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable.merge(listOf(
                    Observable.just<Action>(Action.LoadData(LoadingType.LOAD))
            )).observeOnMainThread()
        }
    }

    class ActorImpl(
            private val coordinatorRouter: CoordinatorRouter,
            private val referenceRepository: ReferenceRepository,
            private val param: VisitReasonSellFormView.Param
    ) : (State, Action) -> Observable<Effect> {
        /**
         * Shared by every load of this actor. PublishSubject does not replay, so the signal sent
         * at the start of a load completes only the earlier stream tied to it by takeUntil, and
         * not the new one subscribed after it.
         */
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        override fun invoke(state: State, action: Action): Observable<Effect> {
            return when (action) {
                is Action.LoadData -> getVisitReasonsList(action.loadingType)
                is Action.Execute -> when (val wish = action.wish) {
                    Wish.Cancel -> sendCancelResult().observeOnMainThread()
                    is Wish.SelectVisitReason -> sendSelectionResult(state, wish.visitReason)
                    // Never reached, because wishToAction turns RefreshData into LoadData; the
                    // branch only keeps the when exhaustive.
                    Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread()
                }
            }
        }

        /**
         * fromCallable delays sendEvent until subscription, and its result is replaced by a single
         * EventSend effect, which leaves the state unchanged.
         */
        private fun sendCancelResult() =
            Observable.fromCallable {
                coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Cancelled(param.requestCode)))
            }.map<Effect> {
                Effect.EventSend
            }

        private fun sendSelectionResult(state: State, visitReasonName: String): Observable<Effect> {
            // Only a name already in the loaded list is returned. If data is still null, or the
            // name is missing, for example "C" picked from ["A","B"], no event is sent and no
            // effect is emitted.
            val visitReason = state.data?.find { it == visitReasonName }
                    ?: return Observable.empty<Effect>().observeOnMainThread()
            return Observable.fromCallable {
                coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Ok(param.requestCode, visitReason)))
            }.map<Effect> {
                Effect.EventSend
            }
        }

        private fun getVisitReasonsList(loadingType: LoadingType): Observable<Effect> {
            // Stops a load that is still running before starting a new one
            interruptLoadDataSignal.onNext(Unit)
            // The first mapResult lambda wraps a list as Loaded or Refreshed, and the second wraps
            // an error as LoadingError or RefreshingError, chosen by loadingType. startWith puts
            // Loading or Refreshing ahead of the repository result, so dataOp shows PROGRESS
            // before any outcome.
            return referenceRepository.getVisitReasonsList()
                    .takeUntil(interruptLoadDataSignal)
                    .mapResult<List<String>, Effect>(
                            { list ->
                                val dataLoadingEffect =
                                        when (loadingType) {
                                            LoadingType.LOAD -> DataLoadingEffect.Loaded(payload = list)
                                            LoadingType.REFRESH -> DataLoadingEffect.Refreshed(payload = list)
                                        }
                                Effect.DataProcessingEffect(dataLoadingEffect)
                            },
                            { error ->
                                val dataLoadingEffect =
                                        when (loadingType) {
                                            LoadingType.LOAD -> DataLoadingEffect.LoadingError<List<String>>(throwable = error)
                                            LoadingType.REFRESH -> DataLoadingEffect.RefreshingError<List<String>>(throwable = error)
                                        }
                                Effect.DataProcessingEffect(dataLoadingEffect)
                            }
                    )
                    .observeOnMainThread()
                    .startWith(
                            when (loadingType) {
                                LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.Loading())
                                LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.Refreshing())
                            }
                    )
        }
    }

    sealed class Action {
        data class LoadData(val loadingType: LoadingType) : Action()
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        object EventSend : Effect()
        data class DataProcessingEffect(val effect: DataLoadingEffect<List<String>>) : Effect()
    }

    // data stays null until the first successful load. dataOp returns to Idle after each success
    // and keeps the load or refresh kind together with NETWORK_ERROR after a failure.
    data class State(
            val selectedItem: String?,
            val data: List<String>? = null,
            val dataOp: DataLoadingOperation = DataLoadingOperation.Idle
    )

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.EventSend -> state.copy()
                is Effect.DataProcessingEffect -> when (val e = effect.effect) {
                    is DataLoadingEffect.Loading -> state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
                    is DataLoadingEffect.Loaded -> state.copy(data = e.payload, dataOp = DataLoadingOperation.Idle)
                    is DataLoadingEffect.LoadingError -> state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR))
                    is DataLoadingEffect.Refreshing -> state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
                    is DataLoadingEffect.Refreshed -> state.copy(data = e.payload, dataOp = DataLoadingOperation.Idle)
                    is DataLoadingEffect.RefreshingError -> state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR))
                }
            }
        }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * Effects never trigger follow-up actions.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? =
                if (effect is Effect.DataProcessingEffect) {
                    // News is published only for finished loads: DataSetChanged on success, and on
                    // failure whatever processError builds from the throwable, with no news when
                    // it returns null. Loading and Refreshing publish nothing.
                    when (val e = effect.effect) {
                        is DataLoadingEffect.Loaded -> News.DataSetChanged
                        is DataLoadingEffect.LoadingError -> BaseFeature.processError(context, e.throwable)?.let { News.Base(news = it) }
                        is DataLoadingEffect.Refreshed -> News.DataSetChanged
                        is DataLoadingEffect.RefreshingError -> BaseFeature.processError(context, e.throwable)?.let { News.Base(news = it) }
                        else -> null
                    }
                } else {
                    null
                }
    }
}
