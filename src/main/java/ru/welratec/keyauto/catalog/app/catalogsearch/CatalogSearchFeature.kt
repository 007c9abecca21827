/*
 * Runs the catalog search screen as an MVI feature with paged loading of cars filtered by the
 * screen parameters and typed text. Each wish becomes an action. The actor turns actions into
 * effects from repository calls, and the reducer folds those effects into State. The
 * post-processor answers some effects with follow-up actions, and the news publisher turns results
 * and errors into one-off news. The actor keeps the last page response and its query between
 * calls, so a next-page request always builds on the latest successful full load or refresh.
 */
package ru.welratec.keyauto.catalog.app.catalogsearch

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature.Action
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature.ActorImpl
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature.BootstrapperImpl
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature.Effect
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature.Effect.DataProcessingEffect
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature.News
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature.NewsPublisherImpl
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature.PostProcessorImpl
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature.ReducerImpl
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature.State
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature.Wish
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarCutModel
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.common.data.models.classes.PaginationPageModel
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffectWithPagination
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperationWithPagination
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperationWithPagination.Idle
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.ui.BaseFeature.BaseNews

/**
 * Wires the MVI parts together; the bootstrapper starts a first load with an empty search text as
 * soon as the feature starts.
 */
class CatalogSearchFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    catalogRepository: CatalogRepository,
    param: CatalogSearchView.Param
) : BaseFeature<Wish, Action, Effect, State, News>(
    initialState = State(),

    bootstrapper = BootstrapperImpl(),

    wishToAction = { wish ->
        when (wish) {
            // Refresh and search go straight to a full load, and every other wish is wrapped in
            // Execute for the actor to handle.
            Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
            Wish.ExecuteSearch -> Action.LoadData(LoadingType.LOAD)

            else -> Action.Execute(wish)
        }
    },

    actor = ActorImpl(coordinatorRouter, catalogRepository, param),

    reducer = ReducerImpl(),

    postProcessor = PostProcessorImpl(),

    newsPublisher = NewsPublisherImpl(context)
) {
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    //   MVI
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    data class State(
        val data: List<CatalogCarCutModel>? = null,
        val dataOp: DataLoadingOperationWithPagination = Idle,
        val isNextPageAvailable: Boolean = false,
        val searchText: String = "",
        val dataUpdatedAt: Long? = null
    )

    // ClearData and CancelLoading come from the post-processor rather than from wishes, so they
    // always follow an earlier effect.
    sealed class Action {
        data class LoadData(val loadingType: LoadingType) : Action()
        object ClearData : Action()
        object CancelLoading : Action()

        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        /**
         * Wraps every stage of paged loading, from start and result to error, for the whole list
         * or for the next page.
         */
        data class DataProcessingEffect(val effect: DataLoadingEffectWithPagination<CatalogCarCutModel>) : Effect()

        /**
         * Reports that a navigation event went out; the reducer leaves state equal when it sees
         * this.
         */
        object EventSend : Effect()
        object DataCleared : Effect()
        object LoadingCancelled : Effect()

        data class SearchTextChanged(val text: String) : Effect()
    }

    sealed class News {
        object DataSetChanged : News()
        data class Base(val news: BaseNews) : News()
    }

    // Sent through the coordinator router so that another screen can open the chosen car.
    sealed class Events : CoordinatorEvent() {
        data class OpenCar(
            val carId: Long,
            val carBrand: String,
            val carModel: String,
            val isOnlinePurchase: Boolean
        ) : Events()
    }

    // Input from the view; only LoadNextPage, SearchTextChanging and OpenCar reach the actor's
    // Execute branch with work to do.
    sealed class Wish {
        object LoadNextPage : Wish()
        object RefreshData : Wish()
        object ExecuteSearch : Wish()

        data class SearchTextChanging(val text: String) : Wish()

        /**
         * Carries only the id; brand, model and the purchase flag are looked up in the loaded
         * list.
         */
        class OpenCar(val id: Long) : Wish()
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    //   IMPL
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    class BootstrapperImpl : () -> Observable<Action> {
        /**
         * Emits a single LoadData(LOAD), so the list loads once at start before the user types
         * anything.
         */
        override fun invoke() = Observable.merge(
            listOf(Observable.just<Action>(Action.LoadData(LoadingType.LOAD)))
        )
            .observeOnMainThread()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val catalogRepository: CatalogRepository,
        private val param: CatalogSearchView.Param
    ) : (State, Action) -> Observable<Effect> {
        /**
         * Last successful page response; its nextPage drives the next-page request and is replaced
         * on every success.
         */
        private var paginationInfo: PaginationPageModel<CatalogCarCutModel>? = null
        /**
         * Query that paginationInfo was fetched with, so later pages stay on that query even if
         * the text field changed since.
         */
        private var paginationQuery: String = ""
        /**
         * Emitting on either subject ends the matching request stream through takeUntil. A
         * PublishSubject does not replay, so a signal sent before a stream subscribes never cuts
         * it.
         */
        private val interruptLoadNextPageSignal = PublishSubject.create<Unit>()
        private val interruptLoadDataSignal = PublishSubject.create<Unit>()

        override fun invoke(state: State, action: Action): Observable<Effect> = when (action) {
            is Action.LoadData -> {
                val loadingType = action.loadingType
                // Trimmed, so " bmw " and "bmw" send the same query.
                val query = state.searchText.trim()

                // Any running full load or next-page load is cut before the new request starts, so
                // an older response cannot overwrite the newer one.
                interruptLoadDataSignal.onNext(Unit)
                interruptLoadNextPageSignal.onNext(Unit)

                // The fourth argument is null for a full load, while the next-page load passes
                // paginationInfo.nextPage in that position.
                catalogRepository.getCatalog(param.selectedFilters, null, query, null)
                    .takeUntil(interruptLoadDataSignal)
                    .mapResult(
                        {
                            // Response and query are stored only on success; after an error the
                            // previous paginationInfo and paginationQuery stay in place.
                            paginationInfo = it
                            paginationQuery = query
                            when (loadingType) {
                                LoadingType.LOAD -> DataProcessingEffect(
                                    DataLoadingEffectWithPagination.Loaded(
                                        payload = paginationInfo!!.results,
                                        isNextPageAvailable = paginationInfo!!.nextPage != null
                                    )
                                ) as Effect
                                LoadingType.REFRESH -> DataProcessingEffect(
                                    DataLoadingEffectWithPagination.Refreshed(
                                        payload = paginationInfo!!.results,
                                        isNextPageAvailable = paginationInfo!!.nextPage != null
                                    )
                                ) as Effect
                            }
                        },
                        {
                            when (loadingType) {
                                LoadingType.LOAD -> DataProcessingEffect(DataLoadingEffectWithPagination.LoadingError(it)) as Effect
                                LoadingType.REFRESH -> DataProcessingEffect(DataLoadingEffectWithPagination.RefreshingError(it)) as Effect
                            }
                        }
                    )
                    .observeOnMainThread()
                    .startWith(
                        DataProcessingEffect(
                            when (loadingType) {
                                // startWith puts Loading or Refreshing ahead of the result, so the
                                // reducer shows progress first. The post-processor answers
                                // Loading, but not Refreshing, with ClearData, so a full load
                                // empties the list while a refresh keeps it on screen.
                                LoadingType.LOAD -> DataLoadingEffectWithPagination.Loading()
                                LoadingType.REFRESH -> DataLoadingEffectWithPagination.Refreshing()
                            }
                        )
                    )
            }

            // This interrupts both the full load and a running next-page request.
            Action.CancelLoading -> {
                interruptLoadDataSignal.onNext(Unit)
                interruptLoadNextPageSignal.onNext(Unit)

                // Needed because an interrupted stream completes without a result effect, so
                // without this dataOp would stay in progress.
                Observable.just<Effect>(Effect.LoadingCancelled)
                    .observeOnMainThread()
            }

            is Action.Execute -> when (val wish = action.wish) {
                is Wish.SearchTextChanging -> when (wish.text) {
                    // Equal text yields no effect, so typing the same value does not send
                    // CancelLoading through the post-processor.
                    state.searchText -> Observable.empty<Effect>()
                    else -> Observable.just<Effect>(Effect.SearchTextChanged(wish.text))
                }

                Wish.LoadNextPage -> when {
                    // A next page is requested only when nothing is running and the last response
                    // had a next page. Once NextPageLoading sets dataOp to non-idle, repeated
                    // scroll wishes are ignored until the page arrives or fails.
                    state.dataOp.isIdle && state.isNextPageAvailable -> {
                        val query = paginationQuery

                        // The double !! relies on isNextPageAvailable being true only after a
                        // success stored a response whose nextPage was non-null.
                        catalogRepository.getCatalog(param.selectedFilters, null, query, paginationInfo!!.nextPage!!)
                            .observeOnMainThread()
                            .takeUntil(interruptLoadNextPageSignal)
                            .mapResult(
                                {
                                    // Only the page response advances; paginationQuery keeps the
                                    // query of the full load this page extends.
                                    paginationInfo = it
                                    DataProcessingEffect(
                                        DataLoadingEffectWithPagination.NextPageLoaded(
                                            payload = paginationInfo!!.results,
                                            isNextPageAvailable = paginationInfo!!.nextPage != null
                                        )
                                    ) as Effect
                                },
                                {
                                    DataProcessingEffect(DataLoadingEffectWithPagination.NextPageLoadingError(it)) as Effect
                                }
                            )
                            .startWith(
                                DataProcessingEffect(DataLoadingEffectWithPagination.NextPageLoading())
                            )
                    }
                    else -> Observable.empty()
                }

                Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread()
                Wish.ExecuteSearch -> Observable.empty<Effect>().observeOnMainThread()
                is Wish.OpenCar -> state.data?.firstOrNull { it.id == wish.id }?.let { car ->
                    Observable.fromCallable<Effect> {
                        // Finds the car by id in the current list when the stream is subscribed;
                        // if no car matches, an empty stream is returned and nothing is sent.
                        coordinatorRouter.sendEvent(
                            Events.OpenCar(car.id, car.brand, car.model, car.isOnlinePurchase)
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
                } ?: Observable.empty<Effect>().observeOnMainThread()
            }

            // Sent by the post-processor right after Loading, so the old results vanish while a
            // new search runs.
            Action.ClearData -> Observable.just<Effect>(Effect.DataCleared)
                .observeOnMainThread()
        }
    }

    // Pure mapping from effect to the next state. Success effects return dataOp to Idle, while
    // error effects keep the kind of operation with NETWORK_ERROR so the view knows which action
    // failed.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is DataProcessingEffect -> when (effect.effect) {
                is DataLoadingEffectWithPagination.Loading -> state.copy(
                    dataOp = DataLoadingOperationWithPagination.LoadingData(OperationState.PROGRESS)
                )

                is DataLoadingEffectWithPagination.Loaded -> state.copy(
                    data = effect.effect.payload,
                    dataOp = Idle,
                    isNextPageAvailable = effect.effect.isNextPageAvailable,
                    dataUpdatedAt = System.currentTimeMillis()
                )

                is DataLoadingEffectWithPagination.LoadingError -> state.copy(
                    dataOp = DataLoadingOperationWithPagination.LoadingData(OperationState.NETWORK_ERROR)
                )

                is DataLoadingEffectWithPagination.Refreshing -> state.copy(
                    dataOp = DataLoadingOperationWithPagination.RefreshingData(OperationState.PROGRESS)
                )

                is DataLoadingEffectWithPagination.Refreshed -> state.copy(
                    data = effect.effect.payload,
                    dataOp = Idle,
                    isNextPageAvailable = effect.effect.isNextPageAvailable,
                    dataUpdatedAt = System.currentTimeMillis()
                )

                is DataLoadingEffectWithPagination.RefreshingError -> state.copy(
                    dataOp = DataLoadingOperationWithPagination.RefreshingData(OperationState.NETWORK_ERROR)
                )

                is DataLoadingEffectWithPagination.NextPageLoading -> state.copy(
                    dataOp = DataLoadingOperationWithPagination.NextPageLoading(OperationState.PROGRESS)
                )

                is DataLoadingEffectWithPagination.NextPageLoaded -> {
                    // Pages are joined into a new list rather than mutating the previous one. For
                    // example, 20 shown items plus a page of 20 give a fresh list of 40.
                    // dataUpdatedAt is left unchanged here.
                    state.copy(
                        data = ArrayList<CatalogCarCutModel>().also {
                            // Assumes a list is present; a next page is only requested after a
                            // full load or refresh stored one.
                            it.addAll(state.data!!)
                            it.addAll(effect.effect.payload)
                        },
                        dataOp = Idle,
                        isNextPageAvailable = effect.effect.isNextPageAvailable
                    )
                }

                is DataLoadingEffectWithPagination.NextPageLoadingError -> state.copy(
                    dataOp = DataLoadingOperationWithPagination.NextPageLoading(OperationState.NETWORK_ERROR)
                )
            }

            // The list is dropped and no next page is offered. dataOp stays as it was.
            Effect.DataCleared -> state.copy(data = null, isNextPageAvailable = false)
            // Ends any progress shown for a load that CancelLoading interrupted.
            Effect.LoadingCancelled -> state.copy(dataOp = Idle)
            is Effect.SearchTextChanged -> state.copy(searchText = effect.text)

            // A copy equal to the old state, so navigation leaves the screen data as it was.
            Effect.EventSend -> state.copy()
        }
    }

    // Chains follow-up actions: Loading leads to ClearData, and a text change leads to
    // CancelLoading. Together these give, for example, "bmw" typed → SearchTextChanged →
    // CancelLoading → LoadingCancelled, after which ExecuteSearch starts a clean load.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State) = when (effect) {
            is DataProcessingEffect -> when {
                // Only the start of a full load clears the list; Refreshing and NextPageLoading
                // keep it.
                effect.effect is DataLoadingEffectWithPagination.Loading -> Action.ClearData
                else -> null
            }
            is Effect.SearchTextChanged -> Action.CancelLoading

            else -> null
        }
    }

    // Loaded and Refreshed publish DataSetChanged, while NextPageLoaded publishes nothing.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State) = when (effect) {
            is DataProcessingEffect -> when (effect.effect) {
                is DataLoadingEffectWithPagination.LoadingError -> {
                    // Errors go through BaseFeature.processError; when it returns null, no news is
                    // published for that error.
                    BaseFeature.processError(context, effect.effect.throwable)?.let {
                        News.Base(it)
                    }
                }
                is DataLoadingEffectWithPagination.Loaded -> News.DataSetChanged

                is DataLoadingEffectWithPagination.RefreshingError -> {
                    BaseFeature.processError(context, effect.effect.throwable)?.let {
                        News.Base(it)
                    }
                }
                is DataLoadingEffectWithPagination.Refreshed -> News.DataSetChanged

                is DataLoadingEffectWithPagination.NextPageLoadingError -> {
                    BaseFeature.processError(context, effect.effect.throwable)?.let {
                        News.Base(it)
                    }
                }

                else -> null
            }

            else -> null
        }
    }
}
