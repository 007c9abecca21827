/*
 * Drives a city picker screen. It loads the catalog filters once at start, keeps a search text and
 * a filtered city list, and records which cities are selected. Wishes become actions, the actor
 * turns each action into a stream of effects, and the reducer folds those effects into State. The
 * post processor chains follow-up actions, for example clearing data when loading starts or
 * applying a single-city pick at once. The actor's interrupt subject is shared between LoadData
 * and CancelLoading, so either one can stop a filters request that is still running.
 */
package ru.welratec.keyauto.catalog.app.citydealershipfilter

import android.content.Context

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.common.data.models.classes.FilterCityModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

class CityDealershipFilterFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: CityDealershipFilterView.Param,
    catalogRepository: CatalogRepository
) : BaseFeature<CityDealershipFilterFeature.Wish, CityDealershipFilterFeature.Action, CityDealershipFilterFeature.Effect, CityDealershipFilterFeature.State, CityDealershipFilterFeature.News>(
    initialState = State(
        selectedFilters = param.selectedFilters
    ),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            // RefreshData and ExecuteSearch both become LoadData; only the loading type differs,
            // and it decides which progress and result effects are used.
            Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
            Wish.ExecuteSearch -> Action.LoadData(LoadingType.LOAD)
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(
        coordinatorRouter = coordinatorRouter,
        param = param,
        catalogRepository = catalogRepository
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {
    // Starts the feature with one LoadData(LOAD) action, so the filters request begins as soon as
    // the feature is built.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable.merge<Action>(
                listOf(Observable.just(Action.LoadData(LoadingType.LOAD)))
            ).observeOnMainThread()
        }
    }

    // Turns actions into effects. It reads the state passed with each action, so lookups and
    // results reflect the state at the moment the action runs.
    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: CityDealershipFilterView.Param,
        private val catalogRepository: CatalogRepository
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> when (val wish = action.wish) {
                    is Wish.SelectCity -> {
                        // The city is looked up by key in the loaded filters. If nothing has
                        // loaded yet, or the key is unknown, the result is null and no effect is
                        // produced.
                        val city = state.filters?.cities?.find { it.key == wish.key }
                        if (city == null) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else {
                            // In multi-select mode the picked city is merged into the selection.
                            // Otherwise CitySelected replaces the city filter, and the post
                            // processor then applies the selection at once.
                            if (param.isMultiSelectMode) {
                                Observable.just(
                                    Effect.CityMultiSelected(
                                        SelectedFilters.SelectedCityFilter(emptyList(), city)
                                    )
                                )
                            } else {
                                Observable.just(
                                    Effect.CitySelected(
                                        SelectedFilters.SelectedCityFilter(emptyList(), city)
                                    )
                                )
                            }.observeOnMainThread()
                        }
                    }
                    Wish.ClearSelection -> Observable.just(Effect.SelectionCleared).observeOnMainThread()
                    // Sends the finish event from inside fromCallable, so it happens on
                    // subscription. It returns the selectedFilters of the current state together
                    // with the requestCode from param.
                    Wish.ApplySelection -> Observable.fromCallable {
                        coordinatorRouter.sendEvent(
                            Events.FinishWithResult(
                                ReturnResult.Ok(
                                    param.requestCode,
                                    state.selectedFilters
                                )
                            )
                        )

                        Effect.EventSend as Effect
                    }.observeOnMainThread()
                    is Wish.SearchTextChanging -> {
                        // Text equal to the current search text yields no effect, so retyping the
                        // same text does not cancel a load. Different text is only stored;
                        // filtering waits for ExecuteSearch.
                        when (wish.text) {
                            state.searchText -> Observable.empty()
                            else -> Observable.just(
                                Effect.SearchTextChanged(wish.text)
                            )
                        }
                    }
                    // wishToAction routes these two wishes to LoadData, so this branch gives no
                    // effect for them.
                    Wish.RefreshData -> Observable.empty<Effect>().observeOnMainThread()
                    Wish.ExecuteSearch -> Observable.empty<Effect>().observeOnMainThread()
                }
                is Action.LoadData -> {
                    val loadingType = action.loadingType
                    val filters = state.filters
                    // The search text is trimmed before matching, so "  mos " filters as "mos".
                    val searchText = state.searchText.trim()

                    // Filters that are already loaded are filtered locally with no request. This
                    // is how ExecuteSearch reapplies the search text.
                    if (filters != null) {
                        Observable.fromCallable {
                            Effect.InfoFiltered(
                                filteredData = filterData(
                                    data = filters.cities,
                                    searchText = searchText
                                )
                            ) as Effect
                        }.observeOnMainThread()
                    } else {
                        // Emits before the new chain subscribes to takeUntil. An earlier request
                        // is cut off, and the new one does not see this emission, because a
                        // PublishSubject does not replay.
                        interruptLoadDataSignal.onNext(Unit)

                        // Success and failure are mapped to the Loaded/Refreshed or
                        // LoadingError/RefreshingError effects that match the loading type. Each
                        // success is followed by an InfoFiltered effect built with the same
                        // trimmed search text.
                        catalogRepository.getFilters()
                            .takeUntil(interruptLoadDataSignal)
                            .mapResult(
                                {
                                    when (loadingType) {
                                        LoadingType.LOAD -> Effect.InfoLoadingEffect(
                                            DataLoadingEffect2.Loaded(it)
                                        )
                                        LoadingType.REFRESH -> Effect.InfoLoadingEffect(
                                            DataLoadingEffect2.Refreshed(it)
                                        )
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
                            .flatMap { effect ->
                                when (val effectPayload = effect.effect) {
                                    is DataLoadingEffect2.Loaded ->
                                        Observable.just(
                                            effect,
                                            Effect.InfoFiltered(
                                                filteredData = filterData(
                                                    data = effectPayload.payload.cities,
                                                    searchText = searchText
                                                )
                                            )
                                        )
                                    is DataLoadingEffect2.Refreshed ->
                                        Observable.just(
                                            effect,
                                            Effect.InfoFiltered(
                                                filteredData = filterData(
                                                    data = effectPayload.payload.cities,
                                                    searchText = searchText
                                                )
                                            )
                                        )
                                    else -> Observable.just(effect)
                                }
                            }
                            .observeOnMainThread()
                            .startWith(
                                when (loadingType) {
                                    // The progress effect is placed first with startWith, so it
                                    // reaches the reducer before any result. The post processor
                                    // may answer it with ClearData.
                                    LoadingType.LOAD -> Effect.InfoLoadingEffect(DataLoadingEffect2.Loading())
                                    LoadingType.REFRESH -> Effect.InfoLoadingEffect(DataLoadingEffect2.Refreshing())
                                }
                            )
                    }
                }
                // Drops the loaded filters, so the next LoadData fetches them again instead of
                // filtering locally.
                Action.ClearData -> Observable.just(Effect.DataCleared).observeOnMainThread()
                Action.CancelLoading -> {
                    // Stops any running filters request. The LoadingCancelled effect that follows
                    // puts dataOp back to Idle.
                    interruptLoadDataSignal.onNext(Unit)

                    Observable.just(Effect.LoadingCancelled).observeOnMainThread()
                }
            }
        }

        // Emitting here cuts off a filters request that is still in flight
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create()

        /**
         * Returns a new list in both cases. An empty search text keeps every city. Otherwise a
         * city stays when its key contains the text, ignoring case: "mos" keeps a key "Moscow".
         */
        private fun filterData(
            data: List<FilterCityModel>,
            searchText: String
        ): List<FilterCityModel> {
            return if (searchText.isEmpty()) {
                data.toList()
            } else {
                data.filter { it.key.contains(searchText, ignoreCase = true) }
            }
        }
    }

    // Pure state updates. Only loading effects, DataCleared and InfoFiltered touch the loaded
    // data; selection effects only change selectedFilters.
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            // Loaded and Refreshed store the filters and return to Idle. Errors keep the current
            // filters and only mark dataOp with NETWORK_ERROR for the matching operation.
            return when (effect) {
                is Effect.InfoLoadingEffect -> when (val payload = effect.effect) {
                    is DataLoadingEffect2.Loading -> state.copy(
                        dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS)
                    )
                    is DataLoadingEffect2.Loaded -> state.copy(
                        filters = payload.payload,
                        dataOp = DataLoadingOperation.Idle
                    )
                    is DataLoadingEffect2.LoadingError -> state.copy(
                        dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR)
                    )
                    is DataLoadingEffect2.Refreshing -> state.copy(
                        dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS)
                    )
                    is DataLoadingEffect2.Refreshed -> state.copy(
                        filters = payload.payload,
                        dataOp = DataLoadingOperation.Idle
                    )
                    is DataLoadingEffect2.RefreshingError -> state.copy(
                        dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR)
                    )
                }
                // The filtered list is left as it is here; only the source filters are dropped.
                Effect.DataCleared -> state.copy(filters = null)
                is Effect.SearchTextChanged -> state.copy(searchText = effect.text)
                // Returns an equal state; sending the event needs no state change.
                Effect.EventSend -> state.copy()
                // A cancelled load goes back to Idle whether it was a load or a refresh.
                Effect.LoadingCancelled -> state.copy(dataOp = DataLoadingOperation.Idle)
                is Effect.InfoFiltered -> state.copy(filteredItems = effect.filteredData)
                is Effect.CitySelected -> state.copy(
                    selectedFilters = state.selectedFilters.rewriteCityFilter(effect.filter)
                )
                // Clears only the city part of the selection, through clearCities.
                Effect.SelectionCleared -> state.copy(
                    selectedFilters = state.selectedFilters.clearCities()
                )
                is Effect.CityMultiSelected -> state.copy(
                    selectedFilters = state.selectedFilters.rewriteCityFilterMultiSelect(effect.filter)
                )
            }
        }
    }

    // Maps an effect to a follow-up action, or to null when none is needed.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * A loading effect whose payload reports isLoading triggers ClearData. A search text
         * change cancels the running load. A single-city pick applies the selection straight away.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (effect) {
                is Effect.InfoLoadingEffect -> if (effect.effect.isLoading) Action.ClearData else null
                is Effect.SearchTextChanged -> Action.CancelLoading
                is Effect.CitySelected -> Action.Execute(Wish.ApplySelection)
                is Effect.CityMultiSelected -> null
                // The remaining effects start no follow-up action.
                Effect.DataCleared -> null
                Effect.EventSend -> null
                Effect.LoadingCancelled -> null
                Effect.SelectionCleared -> null
                is Effect.InfoFiltered -> null
            }
        }
    }

    // Turns loading results into one-off news for the view.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        /**
         * Both errors go through BaseFeature.processError. When it returns null, no news is
         * published. Both successful results publish DataSetChanged.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.InfoLoadingEffect -> when (val payload = effect.effect) {
                    is DataLoadingEffect2.LoadingError -> BaseFeature.processError(context, payload.throwable)?.let { News.Base(it) }
                    is DataLoadingEffect2.Loaded -> News.DataSetChanged
                    is DataLoadingEffect2.RefreshingError -> BaseFeature.processError(context, payload.throwable)?.let { News.Base(it) }
                    is DataLoadingEffect2.Refreshed -> News.DataSetChanged
                    else -> null
                }
                else -> null
            }
        }
    }

    // One-off events for the view, separate from State.
    sealed class News {
        object DataSetChanged : News()

        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Inputs from the view. SelectCity carries the key of a city in the loaded filters.
    sealed class Wish {
        class SelectCity(val key: String) : Wish()
        data class SearchTextChanging(val text: String) : Wish()
        data object ClearSelection : Wish()
        data object ApplySelection : Wish()
        data object ExecuteSearch : Wish()
        data object RefreshData : Wish()
    }

    // Execute wraps wishes that have no action of their own. The other actions come from
    // wishToAction, the bootstrapper or the post processor.
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data class LoadData(val loadingType: LoadingType) : Action()
        data object ClearData : Action()
        data object CancelLoading : Action()
    }

    // Events sent through the coordinator router; FinishWithResult carries the selection back to
    // the requester.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<SelectedFilters>) : Events()
    }

    // Results of actions. Each one is handled by the reducer, the post processor and the news
    // publisher.
    sealed class Effect {
        object EventSend : Effect()
        object DataCleared : Effect()
        object LoadingCancelled : Effect()
        object SelectionCleared : Effect()
        data class InfoLoadingEffect(val effect: DataLoadingEffect2<FiltersModel>) : Effect()
        data class InfoFiltered(val filteredData: List<FilterCityModel>) : Effect()
        data class SearchTextChanged(val text: String) : Effect()
        data class CitySelected(val filter: SelectedFilters.SelectedCityFilter) : Effect()
        data class CityMultiSelected(val filter: SelectedFilters.SelectedCityFilter) : Effect()
    }

    // selectedFilters starts from param. filters holds the last loaded data, and is null before
    // loading or after ClearData. filteredItems is what the last search produced.
    data class State(
        val selectedFilters: SelectedFilters,
        val filters: FiltersModel? = null,
        val filteredItems: List<FilterCityModel>? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle,
        val searchText: String = "",
        val itemsCount: Int? = null
    )
}
