/*
 * Drives a car-brand filter screen as an RxJava feature. Wishes from the view become actions, the
 * actor turns each action into a stream of effects, and the reducer folds those effects into
 * State. The post-processor and the news publisher then react to each effect with a follow-up
 * action or a one-off news item. On start the bootstrapper loads the filter catalog, requests the
 * matching item count and listens for results from the car-model filter screen. The catalog is
 * kept in State and filtered locally by search text, and every change to selectedFilters triggers
 * a fresh count.
 */
package ru.welratec.keyauto.catalog.app.carbrandfilterold

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Observable.empty
import io.reactivex.Observable.fromCallable
import io.reactivex.Observable.just
import io.reactivex.Observable.merge
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.common.data.models.classes.CarModelFilterSelectionResult
import ru.welratec.keyauto.common.data.models.classes.FilterCatalogModel
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * initialState starts from the selections passed in through param, so the screen opens with the
 * filters the caller already had. RefreshData and ExecuteSearch are routed straight to LoadData in
 * wishToAction, and every other wish reaches the actor wrapped in Execute.
 */
class CarBrandFilterFeatureOld(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: CarBrandFilterViewOld.Param,
    resultManager: CommonResultManager,
    catalogRepository: CatalogRepository
) : BaseFeature<CarBrandFilterFeatureOld.Wish, CarBrandFilterFeatureOld.Action, CarBrandFilterFeatureOld.Effect, CarBrandFilterFeatureOld.State, CarBrandFilterFeatureOld.News>(
    initialState = State(param.selectedFilters),
    bootstrapper = BootstrapperImpl(resultManager),
    wishToAction = {
        when (it) {
            is Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
            is Wish.ExecuteSearch -> Action.LoadData(LoadingType.LOAD)
            else -> Action.Execute(it)
        }
    },
    actor = ActorImpl(coordinatorRouter, param, catalogRepository),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    sealed class Wish {
        data class SearchTextChanging(val text: String) : Wish()
        object RefreshData : Wish()
        object ExecuteSearch : Wish()
        /**
         * key is matched against FilterCatalogModel.key in the loaded catalog.
         */
        class SelectCarBrand(val key: String) : Wish()
        object ApplySelection : Wish()
        object ClearSelection : Wish()
        object Cancel : Wish()
    }

    // ClearData, RefreshItemsCount, CancelLoading and ProcessCarModelSelectionResult come from the
    // bootstrapper or the post-processor rather than from wishToAction.
    sealed class Action {
        object ClearData : Action()
        data class LoadData(val loadingType: LoadingType) : Action()
        data class Execute(val wish: Wish) : Action()
        object RefreshItemsCount : Action()
        object CancelLoading : Action()
        data class ProcessCarModelSelectionResult(
            val result: ReturnResult<CarModelFilterSelectionResult>
        ) : Action()
    }

    sealed class Effect {
        data class InfoLoadingEffect(
            val effect: DataLoadingEffect2<FiltersModel>
        ) : Effect()
        data class InfoFiltered(val filteredData: List<FilterCatalogModel>) : Effect()
        data class SearchTextChanged(val text: String) : Effect()
        object DataCleared : Effect()
        object SelectionCleared : Effect()
        object LoadingCancelled : Effect()
        /**
         * Marker emitted after a coordinator event has been sent. The reducer, post-processor and
         * news publisher all pass it through without change.
         */
        object EventSend : Effect()
        data class CarModelSelected(val result: CarModelFilterSelectionResult) : Effect()
        object CarModelSelectionCancelled : Effect()
        data class CounterRefreshingEffect(
            val effect: DataProcessingEffect<Int>
        ) : Effect()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
        object DataSetChanged : News()
    }

    // OpenCarModelFilter carries SELECT_CAR_MODEL_REQUEST_CODE, so its answer comes back through
    // the bootstrapper's result stream. FinishWithResult carries the caller's param.requestCode
    // instead.
    sealed class Events : CoordinatorEvent() {
        data class OpenCarModelFilter(
            val requestCode: String,
            val selectedFilters: SelectedFilters,
            val carBrand: FilterCatalogModel,
            val carModels: List<FilterKeyModel>
        ) : Events()

        data class FinishWithResult(val result: ReturnResult<SelectedFilters>) : Events()
    }

    // items holds the catalog as loaded, while filteredItems holds the subset that matched the
    // search text at the last filtering. searchText can therefore be ahead of filteredItems until
    // the next LoadData. itemsCount stays null until the first count arrives, which keeps
    // ApplySelection refused.
    data class State(
        val selectedFilters: SelectedFilters,
        val items: FiltersModel? = null,
        val filteredItems: List<FilterCatalogModel>? = null,
        val searchText: String = "",
        val itemsCount: Int? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle,
        val itemsCountRefreshingOp: DataProcessingOperation = DataProcessingOperation.Idle,
    )

    class BootstrapperImpl(
        private val resultManager: CommonResultManager
    ) : () -> Observable<Action> {
        /**
         * The two just() items fire once at start. The result stream keeps delivering answers from
         * car-model screens opened later, each mapped to ProcessCarModelSelectionResult.
         */
        override fun invoke(): Observable<Action> {
            return merge(
                listOf(
                    just(Action.LoadData(LoadingType.LOAD)),
                    just(Action.RefreshItemsCount),
                    resultManager.carModelFilterSelection
                        .resultObservable(SELECT_CAR_MODEL_REQUEST_CODE)
                        .map { Action.ProcessCarModelSelectionResult(it) }
                )
            )
                .observeOnMainThread()
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: CarBrandFilterViewOld.Param,
        private val catalogRepository: CatalogRepository
    ) : (State, Action) -> Observable<Effect> {

        // Emitting a value stops the request that is currently running
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()
        /**
         * Same stop role for the items-count request, kept separate so that cancelling a catalog
         * load never drops a count request and vice versa.
         */
        private val interruptItemsCountRefreshingSignal = PublishSubject.create<Unit>()

        override fun invoke(state: State, action: Action): Observable<Effect> {
            return when (action) {
                Action.ClearData -> just<Effect>(Effect.DataCleared)
                    .observeOnMainThread()
                is Action.LoadData -> {
                    val loadingType = action.loadingType
                    // Trimmed so that surrounding spaces do not affect matching; for example, "
                    // aud " filters as "aud". The change check in SearchTextChanging compares the
                    // untrimmed text.
                    val filterText = state.searchText.trim()
                    val items = state.items
                    // With a catalog already in State no request is made and loadingType plays no
                    // part: LOAD and REFRESH both just re-filter the held catalog by the current
                    // search text.
                    if (items != null) {
                        // fromCallable runs the filtering at subscription time, not while the
                        // effect stream is being built.
                        val filteredData = fromCallable<Effect> {
                            Effect.InfoFiltered(
                                filterData(items.catalog, filterText)
                            )
                        }
                        filteredData.observeOnMainThread()
                    } else {
                        // Fired before the new request starts, so any earlier getFilters still
                        // running is dropped and cannot deliver its result after this one.
                        interruptLoadDataSignal.onNext(Unit)

                        // A success becomes Loaded or Refreshed and a failure becomes LoadingError
                        // or RefreshingError, chosen by the loadingType captured when the action
                        // was handled.
                        catalogRepository
                            .getFilters()
                            .takeUntil(interruptLoadDataSignal)
                            .mapResult(
                                {
                                    when (loadingType) {
                                        LoadingType.LOAD -> Effect.InfoLoadingEffect(DataLoadingEffect2.Loaded(it))
                                        LoadingType.REFRESH -> Effect.InfoLoadingEffect(DataLoadingEffect2.Refreshed(it))
                                    }
                                },
                                {
                                    when (loadingType) {
                                        LoadingType.LOAD -> Effect.InfoLoadingEffect(
                                            DataLoadingEffect2.LoadingError(it)
                                        )
                                        LoadingType.REFRESH -> Effect.InfoLoadingEffect(
                                            DataLoadingEffect2.RefreshingError(it)
                                        )
                                    }
                                }
                            )
                            .flatMap {
                                val effect = it.effect

                                // A successful payload is followed by an InfoFiltered built from
                                // the same catalog and the text captured at dispatch, so the
                                // reducer stores items before filteredItems. Error effects are
                                // passed on alone.
                                if (effect is DataLoadingEffect2.Loaded) {
                                    just<Effect>(
                                        it,
                                        Effect.InfoFiltered(
                                            filterData(effect.payload.catalog, filterText)
                                        )
                                    )
                                } else if (effect is DataLoadingEffect2.Refreshed) {
                                    just<Effect>(
                                        it,
                                        Effect.InfoFiltered(
                                            filterData(effect.payload.catalog, filterText)
                                        )
                                    )
                                } else {
                                    just<Effect>(it)
                                }
                            }
                            .observeOnMainThread()
                            .startWith(
                                Effect.InfoLoadingEffect(
                                    when (loadingType) {
                                        // startWith puts this progress effect ahead of any network
                                        // result. The post-processor may answer it with ClearData.
                                        LoadingType.LOAD -> DataLoadingEffect2.Loading()
                                        LoadingType.REFRESH -> DataLoadingEffect2.Refreshing()
                                    }
                                )
                            )
                    }
                }
                is Action.Execute -> {
                    val wish = action.wish

                    when (wish) {
                        is Wish.SearchTextChanging -> {
                            // Identical text yields no effect, so sending the same text again
                            // neither updates state nor cancels a running load.
                            if (wish.text != state.searchText) {
                                just(Effect.SearchTextChanged(wish.text))
                            } else {
                                empty()
                            }
                        }
                        is Wish.RefreshData -> empty<Effect>().observeOnMainThread()
                        is Wish.ExecuteSearch -> empty<Effect>().observeOnMainThread()
                        is Wish.SelectCarBrand -> {
                            // Null when no catalog is loaded or no brand has this key; both cases
                            // end with no effect.
                            val carBrand = state.items?.catalog?.firstOrNull { it.key == wish.key }
                            if (carBrand != null) {
                                // fromCallable delays sendEvent until subscription and then
                                // reports EventSend. The brand's own carModels are sent alongside
                                // the brand so the next screen can list them.
                                fromCallable<Effect> {
                                    coordinatorRouter.sendEvent(
                                        Events.OpenCarModelFilter(
                                            SELECT_CAR_MODEL_REQUEST_CODE,
                                            state.selectedFilters.copy(),
                                            carBrand,
                                            carBrand.carModels
                                        )
                                    )
                                    Effect.EventSend
                                }
                                    .observeOnMainThread()
                            } else {
                                empty<Effect>().observeOnMainThread()
                            }
                        }
                        is Wish.ApplySelection -> {
                            // Apply is refused while a count request is running, before any count
                            // has arrived, or when the count is zero. For example, itemsCount = 0
                            // yields empty(), while 12 with no count in progress sends
                            // FinishWithResult with the current selections.
                            if (state.itemsCountRefreshingOp.inProgress || state.itemsCount == null || state.itemsCount == 0) {
                                empty<Effect>()
                            } else {
                                fromCallable<Effect> {
                                    coordinatorRouter.sendEvent(
                                        Events.FinishWithResult(
                                            ReturnResult.Ok(
                                                param.requestCode,
                                                state.selectedFilters
                                            )
                                        )
                                    )
                                    Effect.EventSend
                                }
                                    .observeOnMainThread()
                            }
                        }
                        is Wish.ClearSelection -> {
                            just<Effect>(Effect.SelectionCleared)
                                .observeOnMainThread()
                        }
                        is Wish.Cancel -> {
                            // Cancel finishes the screen in every state, returning Cancelled under
                            // the caller's request code with no selections.
                            fromCallable<Effect> {
                                coordinatorRouter.sendEvent(
                                    Events.FinishWithResult(
                                        ReturnResult.Cancelled(param.requestCode)
                                    )
                                )
                                Effect.EventSend
                            }
                                .observeOnMainThread()
                        }
                    }
                }
                is Action.RefreshItemsCount -> {
                    // Any earlier count request is stopped first, so only the count for the latest
                    // selectedFilters can reach state.
                    interruptItemsCountRefreshingSignal.onNext(Unit)

                    // Emits Processing first through startWith, then either Processed with the
                    // count or ProcessingError.
                    catalogRepository.getCatalogItemsCount(state.selectedFilters)
                        .takeUntil(interruptItemsCountRefreshingSignal)
                        .mapResult<Int, Effect>(
                            {
                                Effect.CounterRefreshingEffect(DataProcessingEffect.Processed(it))
                            },
                            {
                                Effect.CounterRefreshingEffect(DataProcessingEffect.ProcessingError(it))
                            }
                        )
                        .observeOnMainThread()
                        .startWith(Effect.CounterRefreshingEffect(DataProcessingEffect.Processing()))
                }
                is Action.CancelLoading -> {
                    // Stops only the catalog request; LoadingCancelled then resets dataOp to Idle.
                    // A running count request is left alone.
                    interruptLoadDataSignal.onNext(Unit)
                    just<Effect>(Effect.LoadingCancelled)
                        .observeOnMainThread()
                }
                is Action.ProcessCarModelSelectionResult -> {
                    val result = action.result
                    // Only CarModelSelected goes on to change selections and trigger a recount;
                    // CarModelSelectionCancelled leaves state as it is.
                    fromCallable<Effect> {
                        when (result) {
                            is ReturnResult.Ok -> Effect.CarModelSelected(result.res)
                            is ReturnResult.Cancelled -> Effect.CarModelSelectionCancelled
                        }
                    }
                        .observeOnMainThread()
                }
            }
        }

        /**
         * Empty text returns a new list with every entry. Otherwise it keeps, in their original
         * order, the entries whose key contains the text ignoring case; for example, "au" keeps
         * "Audi" but drops "BMW".
         */
        private fun filterData(
            data: List<FilterCatalogModel>,
            searchText: String
        ): List<FilterCatalogModel> {
            return if (searchText.isEmpty()) {
                data.toList()
            } else {
                data.filter {
                    it.key.contains(searchText, ignoreCase = true)
                }
            }
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        /**
         * Each loading effect moves dataOp to progress, error or Idle, and only Loaded and
         * Refreshed replace items. DataCleared nulls items but keeps filteredItems, and
         * SearchTextChanged stores the text without re-filtering.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.EventSend -> state
                is Effect.InfoLoadingEffect -> {
                    // Error branches change only dataOp, so whatever items are currently held stay
                    // in place.
                    when (val infoEffect = effect.effect) {
                        is DataLoadingEffect2.Loading -> state.copy(
                            dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS)
                        )
                        is DataLoadingEffect2.LoadingError -> state.copy(
                            dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR)
                        )
                        is DataLoadingEffect2.Loaded -> state.copy(
                            items = infoEffect.payload,
                            dataOp = DataLoadingOperation.Idle
                        )
                        is DataLoadingEffect2.Refreshing -> state.copy(
                            dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS)
                        )
                        is DataLoadingEffect2.RefreshingError -> state.copy(
                            dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR)
                        )
                        is DataLoadingEffect2.Refreshed -> state.copy(
                            items = infoEffect.payload,
                            dataOp = DataLoadingOperation.Idle
                        )
                    }
                }
                is Effect.SearchTextChanged -> state.copy(searchText = effect.text)
                is Effect.DataCleared -> state.copy(items = null)
                is Effect.SelectionCleared -> state.copy(
                    selectedFilters = state.selectedFilters.clearCarBrands()
                )
                is Effect.CarModelSelected -> {
                    // True only when the returned filter has no models chosen and not all models
                    // are selected. For example, empty selectedCarModels with
                    // isAllCarModelsSelected = false gives true, and any chosen model gives false.
                    val setBrandAfterTurnFilterOn = effect.result.filter.selectedCarModels.isEmpty() &&
                            !effect.result.isAllCarModelsSelected

                    // The returned filter, this flag and isAllCarModelsSelected all go to
                    // rewriteCarBrandFilter to build the new selections. The post-processor then
                    // requests a new count for them.
                    state.copy(
                        selectedFilters = state.selectedFilters.rewriteCarBrandFilter(
                            effect.result.filter,
                            setBrandAfterTurnFilterOn,
                            effect.result.isAllCarModelsSelected
                        )
                    )
                }
                is Effect.CounterRefreshingEffect -> {
                    // Only Processed stores a count. A failure keeps the previous itemsCount and
                    // marks the operation NETWORK_ERROR.
                    when (val infoEffect = effect.effect) {
                        is DataProcessingEffect.Processing -> state.copy(
                            itemsCountRefreshingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                        )
                        is DataProcessingEffect.ProcessingError -> state.copy(
                            itemsCountRefreshingOp = DataProcessingOperation.ProcessingData(
                                OperationState.NETWORK_ERROR
                            )
                        )
                        is DataProcessingEffect.Processed -> state.copy(
                            itemsCount = infoEffect.payload,
                            itemsCountRefreshingOp = DataProcessingOperation.Idle
                        )
                    }
                }
                is Effect.LoadingCancelled -> state.copy(
                    dataOp = DataLoadingOperation.Idle
                )
                is Effect.InfoFiltered -> state.copy(
                    filteredItems = effect.filteredData
                )
                is Effect.CarModelSelectionCancelled -> state
            }
    }

    // Chains follow-up actions. A loading effect reporting isLoading leads to ClearData, any
    // change to selections leads to a recount, and a search text change cancels the running
    // catalog load. Every other effect returns null, which ends the chain.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (effect) {
                is Effect.InfoLoadingEffect -> {
                    if (effect.effect.isLoading) {
                        // ClearData nulls items, so the next LoadData fetches from the repository
                        // instead of re-filtering the held catalog.
                        Action.ClearData
                    } else {
                        null
                    }
                }
                is Effect.EventSend -> null
                is Effect.DataCleared -> null
                is Effect.CarModelSelected,
                is Effect.SelectionCleared -> {
                    Action.RefreshItemsCount
                }
                is Effect.SearchTextChanged -> {
                    // Typing only stores the text and stops any catalog load. The list is
                    // re-filtered by the next LoadData, which ExecuteSearch produces.
                    Action.CancelLoading
                }
                is Effect.CarModelSelectionCancelled -> null
                is Effect.CounterRefreshingEffect -> null
                is Effect.LoadingCancelled -> null
                is Effect.InfoFiltered -> null
            }
        }
    }

    // Catalog and count failures become Base news whenever processError returns something. Each
    // successful load or refresh emits DataSetChanged, while InfoFiltered and every other effect
    // publish nothing.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.DataCleared -> null
                is Effect.CarModelSelected -> null
                is Effect.SelectionCleared -> null
                is Effect.SearchTextChanged -> null
                is Effect.CarModelSelectionCancelled -> null
                is Effect.LoadingCancelled -> null
                is Effect.InfoFiltered -> null
                is Effect.EventSend -> null
                is Effect.InfoLoadingEffect -> {
                    when (val infoEffect = effect.effect) {
                        is DataLoadingEffect2.LoadingError -> {
                            // processError may return null, and then no news is published for this
                            // error.
                            BaseFeature.processError(context, infoEffect.throwable)?.let {
                                News.Base(it)
                            }
                        }
                        is DataLoadingEffect2.Loaded -> News.DataSetChanged
                        is DataLoadingEffect2.RefreshingError -> {
                            BaseFeature.processError(context, infoEffect.throwable)?.let {
                                News.Base(it)
                            }
                        }
                        is DataLoadingEffect2.Refreshed -> News.DataSetChanged
                        else -> null
                    }
                }
                is Effect.CounterRefreshingEffect -> {
                    // Only count failures are reported; progress and successful counts publish no
                    // news.
                    when (val refreshingEffect = effect.effect) {
                        is DataProcessingEffect.ProcessingError -> {
                            BaseFeature.processError(context, refreshingEffect.throwable)?.let {
                                News.Base(it)
                            }
                        }
                        else -> null
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Serves both as the request code in OpenCarModelFilter and as the key the bootstrapper
         * listens on, so answers from the car-model screen reach ProcessCarModelSelectionResult
         * only while the two stay equal.
         */
        const val SELECT_CAR_MODEL_REQUEST_CODE = "CarBrandFilterFeature.SELECT_CAR_MODEL_REQUEST_CODE"
    }
}
