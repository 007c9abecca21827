/*
 * Drives a car catalog list screen in an MVI loop. The bootstrapper starts the first load and
 * listens for filter and sort results. User wishes reach the actor as Action.Execute. The actor
 * sends navigation events or runs catalog requests and emits effects. The reducer folds those
 * effects into State. The post-processor turns query changes into refresh or cancel actions, and
 * the news publisher surfaces load errors. ActorImpl keeps shared mutable state (the last
 * pagination page and two interrupt subjects), so a next page can only be requested after a
 * successful first-page load.
 */
package ru.welratec.keyauto.catalog.app.catalogcars

import android.content.Context

import io.reactivex.Observable
import io.reactivex.Observable.empty
import io.reactivex.Observable.fromCallable
import io.reactivex.Observable.just
import io.reactivex.subjects.PublishSubject

import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarCutModel
import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.FilterKeyNameModel
import ru.welratec.keyauto.common.data.models.classes.PaginationPageModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.data.models.enums.CatalogSortType
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffectWithPagination
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperationWithPagination
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.designsystem.ext.getStrings

/**
 * The initial state takes filters and selectedFilters from param, so the list opens with the
 * selection it was launched with; the screen receives no data until the bootstrapper's first
 * LoadData completes.
 */
class CatalogCarsFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    resultManager: CommonResultManager,
    catalogRepository: CatalogRepository,
    userManager: UserManager,
    param: CatalogCarsView.Param
) : BaseFeature<CatalogCarsFeature.Wish, CatalogCarsFeature.Action, CatalogCarsFeature.Effect, CatalogCarsFeature.State, CatalogCarsFeature.News>(
    initialState = State(filters = param.filters, selectedFilters = param.selectedFilters),
    bootstrapper = BootstrapperImpl(resultManager),
    wishToAction = WishToActionMapper,
    actor = ActorImpl(coordinatorRouter, catalogRepository, userManager, param, context),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    /**
     * User intents from the view; the actor receives each wrapped in Action.Execute together with
     * the current State.
     */
    sealed class Wish {

        object Finish : Wish()

        object OpenFilters : Wish()

        data class OpenCarDetail(val id: Long) : Wish()

        /**
         * The key is matched against state.filters.tags; a key with no matching tag yields no
         * effect, so the selection stays unchanged.
         */
        data class ToggleTagFilterSelection(val key: String) : Wish()

        object Sort : Wish()

        object Call : Wish()

        object MakeLoan : Wish()

        data class SearchTextChanging(val text: String) : Wish()

        object ExecuteSearch : Wish()

        object LoadNextPage : Wish()

        object ClearFilters : Wish()

        object RefreshData : Wish()

        object Search : Wish()

    }

    /**
     * Inputs to the actor: wrapped wishes, results returned from other screens, and load control
     * actions raised by the bootstrapper or the post-processor.
     */
    sealed class Action {

        data class Execute(val wish: Wish) : Action()

        /**
         * Emitted by the bootstrapper when the filters screen opened with
         * SELECT_FILTERS_REQUEST_CODE returns or is cancelled.
         */
        data class ProcessFiltersSelectionResult(val result: ReturnResult<SelectedFilters>) : Action()

        /**
         * LOAD comes from the bootstrapper on start; REFRESH comes from the post-processor after
         * filters, tags or sort change.
         */
        data class LoadData(val loadingType: LoadingType) : Action()

        data class CatalogSortSelectionResult(val result: ReturnResult<CatalogSortType>) : Action()

        /**
         * Raised by the post-processor after the search text changes, stopping any running request
         * without starting a new one.
         */
        object CancelLoading : Action()

    }

    /**
     * Actor output; every effect passes through the reducer, the post-processor and the news
     * publisher.
     */
    sealed class Effect {

        /**
         * Wraps one step of a load lifecycle (progress, success or error for first page, refresh
         * or next page); the reducer maps each to a dataOp value.
         */
        data class DataProcessingEffect(val effect: DataLoadingEffectWithPagination<CatalogCarCutModel>) : Effect()

        /**
         * Carries the full tag model found in state.filters, so the reducer can rewrite that tag
         * within selectedFilters.
         */
        data class TagFilterChanged(val tag: FilterKeyNameModel) : Effect()

        data class FilterSelected(val result: SelectedFilters) : Effect()

        object FilterSelectionCancelled : Effect()

        /**
         * Marks that a navigation event was sent; the reducer returns an unchanged copy of the
         * state.
         */
        object EventSend : Effect()

        data class CatalogSortSelected(val sortType: CatalogSortType) : Effect()

        object CatalogSortSelectionCancelled : Effect()

        /**
         * Only emitted when the text differs from state.searchText. The text is applied on the
         * next LoadData, which trims it first.
         */
        data class SearchTextChanged(val text: String) : Effect()

        /**
         * The reducer clears the selection and restores PRICE_ASC sorting; the post-processor then
         * requests a REFRESH with those values.
         */
        object ResetFilters : Effect()

        object LoadingCancelled : Effect()

    }

    /**
     * Only first-page and refresh errors become news, and only when processError returns a value
     * for the throwable.
     */
    sealed class News {

        data class Base(val news: BaseFeature.BaseNews) : News()

    }

    /**
     * data stays null until the first successful load. LoadNextPage is only acted on while dataOp
     * is Idle and isNextPageAvailable is true. dataUpdatedAt is stamped on Loaded and Refreshed
     * but not on appended pages.
     */
    data class State(
        val filters: FiltersModel,
        val selectedFilters: SelectedFilters,
        val data: List<CatalogCarCutModel>? = null,
        val dataOp: DataLoadingOperationWithPagination = DataLoadingOperationWithPagination.Idle,
        val isNextPageAvailable: Boolean = false,
        val sortType: CatalogSortType = CatalogSortType.PRICE_ASC,
        val dataUpdatedAt: Long? = null,
        val searchText: String = ""
    )

    /**
     * Navigation events sent through coordinatorRouter; events carrying a request code expect
     * their result back through resultManager under the same code.
     */
    sealed class Events: CoordinatorEvent() {

        data class Finish(val result: ReturnResult<SelectedFilters>) : Events()

        data class OpenFilters(val requestCode: String, val selectedFilters: SelectedFilters): Events()

        data class OpenCar(val carId: Long) : Events()

        data class OpenCatalogSort(val requestCode: String, val selectedSortType: CatalogSortType) : Events()

        data class Call(val phone: String) : Events()

        object OpenMakeLoan : Events()

        data class OpenCatalogSearch(val selectedFilters: SelectedFilters) : Events()

    }

    /**
     * Emits the initial LOAD first. It then forwards sort and filter results for this feature's
     * own request codes, so screens opened from here report back into the actor.
     */
    class BootstrapperImpl(
        private val resultManager: CommonResultManager,
    ) : () -> Observable<Action> {
        /**
         * The merged stream is moved to the main thread, so result actions are delivered there
         * whatever thread resultManager emits on.
         */
        override fun invoke(): Observable<Action> = Observable.merge<Action>(listOf(
            just(Action.LoadData(LoadingType.LOAD)),
            with(resultManager.catalogSortSelection) {
                resultObservable(CATALOG_SORT_REQUEST_CODE).map(Action::CatalogSortSelectionResult)
            },
            with(resultManager.filterSelection) {
                resultObservable(SELECT_FILTERS_REQUEST_CODE).map(Action::ProcessFiltersSelectionResult)
            }
        )).observeOnMainThread()
    }

    /**
     * Maps only LoadingError and RefreshingError effects to News.Base; NextPageLoadingError is
     * shown only through dataOp.
     */
    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        /**
         * Any other effect, including successful loads, publishes nothing.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? = when (effect) {
            is Effect.DataProcessingEffect -> {
                when (val dataEffect = effect.effect) {
                    is DataLoadingEffectWithPagination.LoadingError -> processError(context, dataEffect.throwable)?.let { News.Base(it) }
                    is DataLoadingEffectWithPagination.RefreshingError -> processError(context, dataEffect.throwable)?.let { News.Base(it) }
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * Chains a follow-up action after effects that change the query. For example,
     * CatalogSortSelected(PRICE_ASC) is reduced into sortType and then answered with
     * LoadData(REFRESH), which the actor runs with the sort order from its State argument.
     */
    class PostProcessorImpl() : (Action, Effect, State) -> Action? {
        /**
         * SearchTextChanged cancels running requests instead of reloading.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = when(effect) {
            is Effect.ResetFilters -> Action.LoadData(LoadingType.REFRESH)
            is Effect.CatalogSortSelected -> Action.LoadData(LoadingType.REFRESH)
            is Effect.TagFilterChanged -> Action.LoadData(LoadingType.REFRESH)
            is Effect.FilterSelected -> Action.LoadData(LoadingType.REFRESH)
            is Effect.SearchTextChanged -> Action.CancelLoading
            else -> null
        }
    }

    /**
     * Pure state transitions. Progress and error effects only change dataOp; success effects
     * replace or extend data and reset dataOp to Idle.
     */
    class ReducerImpl() : (State, Effect) -> State {
        /**
         * Effects that carry no data (EventSend, cancellations) return an unchanged copy.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.DataProcessingEffect -> {
                // Refresh effects keep the current data while dataOp reports RefreshingData, so
                // the old list remains until Refreshed replaces it.
                when (val dataEffect = effect.effect) {
                    is DataLoadingEffectWithPagination.Loading -> state.copy(
                        dataOp = DataLoadingOperationWithPagination.LoadingData(OperationState.PROGRESS)
                    )
                    is DataLoadingEffectWithPagination.Loaded -> state.copy(
                        data = dataEffect.payload,
                        dataOp = DataLoadingOperationWithPagination.Idle,
                        isNextPageAvailable = dataEffect.isNextPageAvailable,
                        dataUpdatedAt = System.currentTimeMillis()
                    )
                    is DataLoadingEffectWithPagination.LoadingError -> state.copy(
                        dataOp = DataLoadingOperationWithPagination.LoadingData(OperationState.NETWORK_ERROR)
                    )
                    is DataLoadingEffectWithPagination.Refreshing -> state.copy(
                        dataOp = DataLoadingOperationWithPagination.RefreshingData(OperationState.PROGRESS)
                    )
                    is DataLoadingEffectWithPagination.Refreshed -> state.copy(
                        data = dataEffect.payload,
                        dataOp = DataLoadingOperationWithPagination.Idle,
                        isNextPageAvailable = dataEffect.isNextPageAvailable,
                        dataUpdatedAt = System.currentTimeMillis()
                    )
                    is DataLoadingEffectWithPagination.RefreshingError -> state.copy(
                        dataOp = DataLoadingOperationWithPagination.RefreshingData(OperationState.NETWORK_ERROR)
                    )
                    is DataLoadingEffectWithPagination.NextPageLoading -> state.copy(
                        dataOp = DataLoadingOperationWithPagination.NextPageLoading(OperationState.PROGRESS)
                    )
                    is DataLoadingEffectWithPagination.NextPageLoaded -> state.copy(
                        data = mutableListOf<CatalogCarCutModel>().apply {
                            // Requires data from an earlier Loaded or Refreshed; next pages are
                            // only requested after isNextPageAvailable was set by one of those.
                            addAll(state.data!!)
                            // New results are appended after the existing ones: 20 cars plus a
                            // page of 20 yields 40, in request order.
                            addAll(dataEffect.payload)
                        },
                        dataOp = DataLoadingOperationWithPagination.Idle,
                        isNextPageAvailable = dataEffect.isNextPageAvailable
                    )
                    is DataLoadingEffectWithPagination.NextPageLoadingError -> state.copy(
                        dataOp = DataLoadingOperationWithPagination.NextPageLoading(OperationState.NETWORK_ERROR)
                    )
                }
            }
            is Effect.EventSend -> state.copy()
            is Effect.CatalogSortSelected -> state.copy(sortType = effect.sortType)
            is Effect.CatalogSortSelectionCancelled -> state.copy()
            is Effect.TagFilterChanged -> state.copy(
                selectedFilters = state.selectedFilters.rewriteTagFilter(effect.tag)
            )
            is Effect.FilterSelected -> state.copy(selectedFilters = effect.result)
            is Effect.FilterSelectionCancelled -> state.copy()
            is Effect.SearchTextChanged -> state.copy(
                searchText = effect.text
            )
            is Effect.LoadingCancelled -> state.copy(dataOp = DataLoadingOperationWithPagination.Idle)
            is Effect.ResetFilters -> state.copy(
                selectedFilters = SelectedFilters.empty(),
                sortType = CatalogSortType.PRICE_ASC
            )
        }
    }

    /**
     * Turns actions into effect streams. The interrupt subjects and paginationInfo persist across
     * calls on this instance, so a first-page load and any next-page load both rely on them.
     */
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val catalogRepository: CatalogRepository,
        private val userManager: UserManager,
        private val param: CatalogCarsView.Param,
        private val context: Context
    ) : (State, Action) -> Observable<out Effect> {

        // Emitting into these signals stops the corresponding in-flight request
        private val interruptLoadNextPageSignal = PublishSubject.create<Unit>()
        /**
         * Stops a running first-page or refresh request; emitted before each new LoadData and on
         * CancelLoading.
         */
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        /**
         * Last successful page response; its nextPage is the page number sent with the following
         * LoadNextPage request.
         */
        private var paginationInfo: PaginationPageModel<CatalogCarCutModel>? = null

        /**
         * Navigation wishes send an event inside fromCallable, so the event is sent on
         * subscription, then emit EventSend on the main thread.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> when (action.wish) {
                is Wish.Finish -> fromCallable {
                    // Returns the current selection to the caller under the request code it was
                    // opened with.
                    coordinatorRouter.sendEvent(Events.Finish(ReturnResult.Ok(param.requestCode, state.selectedFilters)))
                    Effect.EventSend
                }.observeOnMainThread()
                is Wish.OpenFilters -> fromCallable {
                    // The filters screen's answer comes back through the bootstrapper because it
                    // is opened with SELECT_FILTERS_REQUEST_CODE.
                    coordinatorRouter.sendEvent(Events.OpenFilters(SELECT_FILTERS_REQUEST_CODE, state.selectedFilters.copy()))
                    Effect.EventSend
                }.observeOnMainThread()
                is Wish.ToggleTagFilterSelection -> state.filters.tags.firstOrNull { tag -> tag.key == action.wish.key }
                    ?.let { just(Effect.TagFilterChanged(it)).observeOnMainThread() }
                    ?: empty<Effect>().observeOnMainThread()
                is Wish.Sort -> fromCallable {
                    // The current sort type is passed so the sort screen can show it as selected.
                    coordinatorRouter.sendEvent(Events.OpenCatalogSort(CATALOG_SORT_REQUEST_CODE, state.sortType))
                    Effect.EventSend
                }.observeOnMainThread()
                is Wish.OpenCarDetail -> state.data?.firstOrNull { model -> model.id == action.wish.id }
                    ?.let {
                        // Only ids present in the loaded list open a car; an unknown id or null
                        // data yields an empty stream.
                        fromCallable {
                            coordinatorRouter.sendEvent(Events.OpenCar(it.id))
                            Effect.EventSend
                        }.observeOnMainThread()
                    } ?: empty<Effect>()
                is Wish.Call -> fromCallable {
                    // The phone number is read from the contact_phone string resource at the
                    // moment of the call.
                    coordinatorRouter.sendEvent(Events.Call(context.getStrings()[R.string.contact_phone]))
                    Effect.EventSend
                }.observeOnMainThread()
                is Wish.MakeLoan -> fromCallable {
                    coordinatorRouter.sendEvent(Events.OpenMakeLoan)
                    Effect.EventSend
                }.observeOnMainThread()
                is Wish.SearchTextChanging -> if (action.wish.text == state.searchText) empty<Effect>() else just(Effect.SearchTextChanged(action.wish.text))
                is Wish.ExecuteSearch -> empty<Effect>().observeOnMainThread()
                is Wish.Search -> fromCallable {
                    coordinatorRouter.sendEvent(Events.OpenCatalogSearch(state.selectedFilters.copy()))
                    Effect.EventSend
                }.observeOnMainThread()
                is Wish.LoadNextPage -> {
                    // The NextPageLoading effect moves dataOp away from Idle, so repeated wishes
                    // during a page load are dropped. After a page error dataOp stays
                    // NextPageLoading(NETWORK_ERROR), so further pages wait until a load, refresh
                    // or cancel returns it to Idle.
                    if (state.dataOp is DataLoadingOperationWithPagination.Idle && state.isNextPageAvailable) {
                        // The nextPage read here is non-null when isNextPageAvailable is true,
                        // because both come from the same stored response.
                        catalogRepository.getCatalog(
                            selectedFilters = state.selectedFilters,
                            sortType = state.sortType,
                            search = null,
                            page = paginationInfo!!.nextPage!!
                        ).observeOnMainThread()
                            .takeUntil(interruptLoadNextPageSignal)
                            .mapResult(
                                {
                                    // Advances pagination so the following request asks for the
                                    // page after this one.
                                    paginationInfo = it
                                    Effect.DataProcessingEffect(
                                        DataLoadingEffectWithPagination.NextPageLoaded(
                                            payload = it.results,
                                            isNextPageAvailable = paginationInfo!!.nextPage != null
                                        )
                                    )
                                },
                                {
                                    // The already loaded data is kept; only dataOp records the
                                    // failure.
                                    Effect.DataProcessingEffect(DataLoadingEffectWithPagination.NextPageLoadingError(it))
                                }
                            )
                            .startWith(Effect.DataProcessingEffect(DataLoadingEffectWithPagination.NextPageLoading()))
                    } else empty<Effect>()
                }
                is Wish.RefreshData -> empty<Effect>().observeOnMainThread()
                is Wish.ClearFilters -> just(Effect.ResetFilters).observeOnMainThread()
            }
            is Action.ProcessFiltersSelectionResult -> fromCallable {
                // Sort and filter result handling both map Ok to a selection effect and Cancelled
                // to a no-op effect that the reducer ignores.
                when (action.result) {
                    is ReturnResult.Ok -> Effect.FilterSelected(action.result.res)
                    is ReturnResult.Cancelled -> Effect.FilterSelectionCancelled
                }
            }.observeOnMainThread()
            is Action.LoadData -> {
                // The loading type is captured so the success, error and progress effects all use
                // the same LOAD or REFRESH variant.
                val loadingType = action.loadingType
                val searchText = state.searchText.trim()
                // Stops a previous first-page request so its response cannot overwrite the newer
                // one.
                interruptLoadDataSignal.onNext(Unit)
                // Stops a pending next page, which would otherwise append to the newly loaded
                // list.
                interruptLoadNextPageSignal.onNext(Unit)
                // A null page requests the first page with the current filters, sort and trimmed
                // search text.
                catalogRepository.getCatalog(
                    selectedFilters = state.selectedFilters,
                    sortType = state.sortType,
                    search = searchText,
                    page = null
                ).takeUntil(interruptLoadDataSignal)
                    .mapResult(
                        {
                            // Replaces pagination with the first page, discarding any next page
                            // number from the previous query.
                            paginationInfo = it
                            // The same response becomes Loaded for LOAD and Refreshed for REFRESH;
                            // the reducer treats both as a full replacement of data.
                            when (loadingType) {
                                LoadingType.LOAD -> Effect.DataProcessingEffect(
                                    DataLoadingEffectWithPagination.Loaded(
                                        payload = it.results,
                                        isNextPageAvailable = paginationInfo!!.nextPage != null
                                    )
                                )
                                LoadingType.REFRESH -> Effect.DataProcessingEffect(
                                    DataLoadingEffectWithPagination.Refreshed(
                                        payload = it.results,
                                        isNextPageAvailable = paginationInfo!!.nextPage != null
                                    )
                                )
                            }
                        },
                        {
                            // These error variants are the ones the news publisher reports to the
                            // user.
                            when (loadingType) {
                                LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffectWithPagination.LoadingError(it))
                                LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffectWithPagination.RefreshingError(it))
                            }
                        }
                    )
                    .observeOnMainThread()
                    .startWith(
                        when (loadingType) {
                            // startWith emits the progress effect first, on subscription, so the
                            // reducer marks the load before any result arrives.
                            LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffectWithPagination.Loading())
                            LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffectWithPagination.Refreshing())
                        }
                    )
            }
            is Action.CatalogSortSelectionResult -> fromCallable {
                // The result for CATALOG_SORT_REQUEST_CODE arrives through the bootstrapper; an Ok
                // sort leads to a refresh through the post-processor.
                when (action.result) {
                    is ReturnResult.Ok -> Effect.CatalogSortSelected(action.result.res)
                    is ReturnResult.Cancelled -> Effect.CatalogSortSelectionCancelled
                }
            }.observeOnMainThread()
            is Action.CancelLoading -> {
                // The first-page or refresh request and any next-page request are stopped.
                // The reducer then resets dataOp to Idle.
                interruptLoadDataSignal.onNext(Unit)
                interruptLoadNextPageSignal.onNext(Unit)
                just(Effect.LoadingCancelled).observeOnMainThread()
            }
        }

    }

    /**
     * Request codes shared between the outgoing navigation events and the bootstrapper's result
     * subscriptions; they must match for results to reach this feature.
     */
    companion object {

        const val SELECT_FILTERS_REQUEST_CODE = "CatalogCarsFeature.SELECT_FILTERS_REQUEST_CODE"

        const val CATALOG_SORT_REQUEST_CODE = "CatalogCarsFeature.CATALOG_SORT_REQUEST_CODE"

    }

}
