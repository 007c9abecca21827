/*
 * Drives a car model picker: it loads the models of one brand filtered by search text, keeps the
 * list and its loading status in State, and returns the chosen model or a cancellation through the
 * coordinator router. Wishes become actions, the actor turns each action into a stream of effects,
 * and the reducer folds those effects into State. The post-processor chains follow-up actions from
 * effects, and the news publisher emits one-off news. A load starts at bootstrap with empty search
 * text; typing only stores the text and stops any running request, and a new request starts on
 * ExecuteSearch or RefreshData.
 */
package ru.welratec.keyauto.app.carmodel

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
import ru.welratec.keyauto.domain.model.CarModelModel

/**
 * ExecuteSearch maps to a LOAD and RefreshData to a REFRESH, and every other wish is wrapped in
 * Execute for the actor. The initial state carries the preselected item from param.
 */
class CarModelFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    referenceRepository: ReferenceRepository,
    param: CarModelView.Param
) : BaseFeature<CarModelFeature.Wish, CarModelFeature.Action, CarModelFeature.Effect, CarModelFeature.State, CarModelFeature.News>(
    initialState = State(
        selectedItem = param.selectedItem
    ),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            is Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
            is Wish.ExecuteSearch -> Action.LoadData(LoadingType.LOAD)
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(coordinatorRouter, referenceRepository, param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    // data is null until the first successful load and becomes null again after ClearData.
    // selectedItem is set only from param, because no reducer branch changes it. searchText is
    // stored as typed and trimmed only when a request is built.
    data class State(
        val selectedItem: CarModelModel?,
        val data: List<CarModelModel>? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle,
        val searchText: String = ""
    )

    sealed class Wish {
        data class SearchTextChanging(val text: String) : Wish()
        object RefreshData : Wish()
        object ExecuteSearch : Wish()
        /**
         * The id is looked up in the currently loaded data, not fetched.
         */
        data class SelectCarModel(val id: Long) : Wish()
        object Cancel : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        object ClearData : Action()
        data class LoadData(val loadingType: LoadingType) : Action()
        object CancelLoading : Action()
    }

    sealed class Effect {
        data class SearchTextChanged(val text: String) : Effect()
        data class DataProcessingEffect(val effect: DataLoadingEffect<List<CarModelModel>>) : Effect()
        object LoadingCancelled : Effect()
        object EventSend : Effect()
        object DataCleared : Effect()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
        object DataSetChanged : News()
    }

    // Sent through the coordinator router so the caller receives the result tagged with
    // param.requestCode.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<CarModelModel>) : Events()
    }

    class BootstrapperImpl : () -> Observable<Action> {

        /**
         * Emits a single LoadData(LOAD), so the list starts loading as soon as the feature starts.
         */
        override fun invoke(): Observable<Action> = Observable.merge(
            listOf(
                Observable.just<Action>(Action.LoadData(LoadingType.LOAD))
            )
        ).observeOnMainThread()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val referenceRepository: ReferenceRepository,
        private val param: CarModelView.Param
    ) : (State, Action) -> Observable<out Effect> {

        // Emitting a value stops the car model request that is currently running
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        /**
         * Effects from a load arrive on the main thread, except the first Loading or Refreshing
         * effect, which comes from startWith.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> when (val wish = action.wish) {
                is Wish.SearchTextChanging -> when {
                    // Identical text yields no effect, so the post-processor does not chain a
                    // CancelLoading and a running request keeps going.
                    wish.text == state.searchText -> Observable.empty<Effect>()
                    else -> Observable.just(Effect.SearchTextChanged(wish.text))
                }
                is Wish.RefreshData,
                Wish.ExecuteSearch -> Observable.empty<Effect>().observeOnMainThread()
                is Wish.Cancel -> Observable
                    .fromCallable {
                        // Runs on subscription. EventSend leaves State unchanged, because the
                        // reducer only copies it.
                        coordinatorRouter.sendEvent(
                            Events.FinishWithResult(ReturnResult.Cancelled(param.requestCode))
                        )
                        Effect.EventSend
                    }
                    .observeOnMainThread()
                is Wish.SelectCarModel -> {
                    // If data is null or no model has this id, item is null and the wish produces
                    // no effect.
                    val item: CarModelModel? = state.data?.find { it.id == wish.id }
                    when {
                        item == null -> Observable.empty<Effect>().observeOnMainThread()
                        else -> Observable
                            .fromCallable {
                                // Builds an Ok result carrying the found item and the caller's
                                // requestCode.
                                coordinatorRouter.sendEvent(
                                    Events.FinishWithResult(ReturnResult.Ok(param.requestCode, item))
                                )
                            }
                            .map { Effect.EventSend }
                    }
                }
            }
            is Action.ClearData -> Observable.just(Effect.DataCleared).observeOnMainThread()
            is Action.LoadData -> {
                val loadingType = action.loadingType
                // Surrounding spaces are dropped before querying, so "  Camry " is sent as
                // "Camry".
                val searchText = state.searchText.trim()
                // Fires before the new request subscribes, so only an earlier request still in
                // flight is ended by takeUntil. Its late result cannot overwrite the new one. The
                // new request is unaffected because PublishSubject does not replay past values.
                interruptLoadDataSignal.onNext(Unit)
                referenceRepository.getCarModels(param.carBrandId, searchText)
                    .takeUntil(interruptLoadDataSignal)
                    .mapResult(
                        { items ->
                            when (loadingType) {
                                // The loading type only decides which effect wraps the items.
                                // Loaded and Refreshed both replace data in the reducer.
                                LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.Loaded(items))
                                LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.Refreshed(items))
                            }
                        },
                        { error ->
                            when (loadingType) {
                                LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.LoadingError(error))
                                LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.RefreshingError(error))
                            }
                        }
                    )
                    .observeOnMainThread()
                    .startWith(
                        when (loadingType) {
                            // startWith is placed after observeOnMainThread, so this effect is
                            // emitted at subscription, ahead of any result. For LOAD, the
                            // post-processor turns Loading into ClearData, which empties the list.
                            // REFRESH keeps the old list visible.
                            LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect.Loading())
                            LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect.Refreshing())
                        }
                    )
            }
            is Action.CancelLoading -> {
                // Ends the running request through takeUntil. LoadingCancelled resets dataOp to
                // Idle, so no progress stays shown.
                interruptLoadDataSignal.onNext(Unit)
                Observable.just(Effect.LoadingCancelled).observeOnMainThread()
            }
        }
    }

    // On error only dataOp changes, to NETWORK_ERROR under the matching operation, and data keeps
    // its previous value. On success data is replaced and dataOp returns to Idle.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.DataProcessingEffect -> when (val innerEffect = effect.effect) {
                is DataLoadingEffect.Loading -> {
                    state.copy(
                        dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS)
                    )
                }
                is DataLoadingEffect.Loaded -> {
                    state.copy(
                        data = innerEffect.payload,
                        dataOp = DataLoadingOperation.Idle
                    )
                }
                is DataLoadingEffect.LoadingError -> {
                    state.copy(
                        dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR)
                    )
                }
                is DataLoadingEffect.Refreshing -> {
                    state.copy(
                        dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS)
                    )
                }
                is DataLoadingEffect.Refreshed -> {
                    state.copy(
                        data = innerEffect.payload,
                        dataOp = DataLoadingOperation.Idle
                    )
                }
                is DataLoadingEffect.RefreshingError -> {
                    state.copy(
                        dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR)
                    )
                }
            }
            is Effect.SearchTextChanged -> state.copy(searchText = effect.text)
            is Effect.DataCleared -> state.copy(data = null)
            is Effect.LoadingCancelled -> state.copy(dataOp = DataLoadingOperation.Idle)
            is Effect.EventSend -> state.copy()
        }
    }

    // Returns at most one follow-up action per effect, and null means none.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? = when {
            // Only Loading matches, not Refreshing, so a full load clears the shown list while a
            // refresh keeps it until new items arrive.
            effect is Effect.DataProcessingEffect && effect.effect is DataLoadingEffect.Loading -> Action.ClearData
            // Every stored text change cancels the current request, so results for the old text
            // never reach the reducer.
            effect is Effect.SearchTextChanged -> Action.CancelLoading
            else -> null
        }
    }

    // Success of either kind publishes DataSetChanged. Errors go through processError, and Loading
    // or Refreshing publish nothing.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? = when {
            effect is Effect.DataProcessingEffect -> when (val innerEffect = effect.effect) {
                is DataLoadingEffect.LoadingError -> {
                    // processError may return null, in which case no news is published for this
                    // error.
                    BaseFeature.processError(context, innerEffect.throwable)?.let(News::Base)
                }
                is DataLoadingEffect.Loaded -> News.DataSetChanged
                is DataLoadingEffect.RefreshingError -> {
                    BaseFeature.processError(context, innerEffect.throwable)?.let(News::Base)
                }
                is DataLoadingEffect.Refreshed -> News.DataSetChanged
                else -> null
            }
            else -> null
        }
    }
}
