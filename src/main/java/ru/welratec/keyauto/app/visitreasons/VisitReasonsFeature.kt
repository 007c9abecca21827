/*
 * Drives a screen that loads a list of visit reasons and hands the chosen one, or a cancellation,
 * back through the coordinator router. A bootstrapper starts one LOAD when the feature starts, and
 * user wishes become actions: RefreshData turns into a REFRESH load and every other wish is
 * wrapped in Execute for the actor. The actor turns actions into effects from repository and
 * router calls, the reducer folds those effects into State, and the news publisher turns finished
 * loads and errors into one-off news. Selection reads State.data, so a selection made before any
 * list has loaded emits nothing.
 */
package ru.welratec.keyauto.app.visitreasons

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
import ru.welratec.keyauto.domain.model.VisitReasonModel

/**
 * The initial state is seeded with param.selectedItem. Because wishToAction maps RefreshData to
 * LoadData(REFRESH), that wish never reaches the actor wrapped in Execute through this mapping.
 */
class VisitReasonsFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    referenceRepository: ReferenceRepository,
    param: VisitReasonsView.Param,
    resultManager: MainResultManager
) : BaseFeature<VisitReasonsFeature.Wish, VisitReasonsFeature.Action, VisitReasonsFeature.Effect, VisitReasonsFeature.State, VisitReasonsFeature.News>(
    initialState = State(selectedItem = param.selectedItem),
    actor = ActorImpl(coordinatorRouter, referenceRepository, param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            is Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
            else -> Action.Execute(wish)
        }
    }
) {

    // The reducer copies only data and dataOp, so selectedItem keeps its value from param. data
    // stays null until the first successful load, and error effects leave any earlier list in
    // place.
    data class State(
        val selectedItem: VisitReasonModel?,

        val data: List<VisitReasonModel>? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle
    )

    sealed class Wish {
        object RefreshData : Wish()
        object Cancel : Wish()
        /**
         * id is compared with VisitReasonModel.id in the currently loaded State.data.
         */
        class SelectVisitReason(val id: Long) : Wish()
    }

    sealed class Action {
        data class LoadData(val loadingType: LoadingType) : Action()
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        data class DataProcessingEffect(val effect: DataLoadingEffect<List<VisitReasonModel>>) : Effect()
        /**
         * Carries no payload, and the reducer returns an unchanged copy of the state for it, so it
         * only marks that a router event went out.
         */
        object EventSend : Effect()
    }

    sealed class News {
        object DataSetChanged : News()
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    sealed class Events : CoordinatorEvent() {
        /**
         * Sent through the coordinator router with either Ok(selected model) or Cancelled, both
         * tagged with param.requestCode.
         */
        data class FinishWithResult(val result: ReturnResult<VisitReasonModel>) : Events()
    }

    // Merging a one-element list behaves like that single source, so exactly one LOAD action is
    // emitted at start.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable.merge(listOf(
                Observable.just<Action>(Action.LoadData(LoadingType.LOAD))
            )).observeOnMainThread()
        }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            // Always returns null, so no effect ever triggers a follow-up action.
            return null
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.DataProcessingEffect -> {
                    // Loaded and Refreshed replace data and go back to Idle. The error branches
                    // change only dataOp, so a failed refresh keeps showing the previous list
                    // while reporting NETWORK_ERROR.
                    when (val eff = effect.effect) {
                        is DataLoadingEffect.Loading -> state.copy(
                            dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS)
                        )
                        is DataLoadingEffect.Loaded -> state.copy(
                            data = eff.payload,
                            dataOp = DataLoadingOperation.Idle
                        )
                        is DataLoadingEffect.LoadingError -> state.copy(
                            dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR)
                        )
                        is DataLoadingEffect.Refreshing -> state.copy(
                            dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS)
                        )
                        is DataLoadingEffect.Refreshed -> state.copy(
                            data = eff.payload,
                            dataOp = DataLoadingOperation.Idle
                        )
                        is DataLoadingEffect.RefreshingError -> state.copy(
                            dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR)
                        )
                    }
                }
                is Effect.EventSend -> state.copy()
            }
        }
    }

    // Emits DataSetChanged after a successful load or refresh and an error news item after a
    // failure; progress effects and EventSend produce no news.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.DataProcessingEffect -> {
                    when (val eff = effect.effect) {
                        is DataLoadingEffect.LoadingError -> {
                            // processError can yield null, in which case the error updates state
                            // but publishes no news.
                            BaseFeature.processError(context, eff.throwable)?.let { News.Base(it) }
                        }
                        is DataLoadingEffect.Loaded -> {
                            News.DataSetChanged
                        }
                        is DataLoadingEffect.RefreshingError -> {
                            BaseFeature.processError(context, eff.throwable)?.let { News.Base(it) }
                        }
                        is DataLoadingEffect.Refreshed -> {
                            News.DataSetChanged
                        }
                        else -> null
                    }
                }
                else -> null
            }
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val referenceRepository: ReferenceRepository,
        private val param: VisitReasonsView.Param
    ) : (State, Action) -> Observable<Effect> {

        // Emitting here stops any visit-reasons load that is still in progress
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        /**
         * Each Action.LoadData restarts loading, and each Action.Execute runs one user wish
         * against the current state.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread()
                        is Wish.SelectVisitReason -> {
                            // firstOrNull returns the first match, so with duplicate ids the
                            // earliest item wins; a null or missing list gives null.
                            val selected = state.data?.firstOrNull { it.id == wish.id }
                            when (selected) {
                                null -> Observable.empty<Effect>().observeOnMainThread()
                                else -> Observable.fromCallable {
                                    coordinatorRouter.sendEvent(
                                        event = Events.FinishWithResult(
                                            result = ReturnResult.Ok(
                                                requestCode = param.requestCode,
                                                res = selected
                                            )
                                        )
                                    )
                                }.map<Effect> {
                                    Effect.EventSend
                                }
                            }
                        }
                        is Wish.Cancel -> Observable.fromCallable<Effect> {
                            // Cancel always sends a Cancelled result, whether or not data has
                            // loaded.
                            coordinatorRouter.sendEvent(
                                event = Events.FinishWithResult(
                                    result = ReturnResult.Cancelled(
                                        requestCode = param.requestCode
                                    )
                                )
                            )
                            // The lambda's last expression is the emitted effect, returned after
                            // the event has been sent.
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                }
                is Action.LoadData -> {
                    // Captured so both result mappers and startWith pick the LOAD or REFRESH
                    // flavour of each effect.
                    val loadingType = action.loadingType

                    // Fired before the new request is built; the new stream subscribes to the
                    // subject only later and a PublishSubject does not replay, so only earlier
                    // loads are cut off.
                    interruptLoadDataSignal.onNext(Unit)
                    // isOffer is true whenever a promotionId was passed, for example promotionId =
                    // 5 gives isOffer = true.
                    referenceRepository.getVisitReasons(
                        skipRevocableCompany = true,
                        city = param.city,
                        dealership = param.dealership,
                        isOffer = param.promotionId != null
                    ).takeUntil(interruptLoadDataSignal).mapResult<List<VisitReasonModel>, Effect>(
                        {
                            // On success the list becomes Loaded for LOAD or Refreshed for
                            // REFRESH; the reducer stores it either way.
                            when (loadingType) {
                                LoadingType.LOAD -> Effect.DataProcessingEffect(
                                    DataLoadingEffect.Loaded(
                                        payload = it
                                    )
                                )
                                LoadingType.REFRESH -> Effect.DataProcessingEffect(
                                    DataLoadingEffect.Refreshed(payload = it)
                                )
                            }
                        },
                        {
                            // Failures keep the throwable so the news publisher can pass it to
                            // processError.
                            when (loadingType) {
                                LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.LoadingError(it))
                                LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.RefreshingError(it))
                            }
                        }
                    ).observeOnMainThread().startWith(
                        when (loadingType) {
                            // startWith puts the progress effect first: a LOAD emits Loading,
                            // setting dataOp to LoadingData(PROGRESS), then Loaded(list), setting
                            // data and dataOp back to Idle.
                            LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.Loading())
                            LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.Refreshing())
                        }
                    )
                }
            }
        }
    }
}
