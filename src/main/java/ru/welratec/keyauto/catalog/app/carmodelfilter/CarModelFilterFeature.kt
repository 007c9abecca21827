/*
 * Runs a screen where the user picks car models of one brand as a filter, searches that list and
 * sends the choice back through the coordinator router. Each wish becomes an action, the actor
 * turns actions into effects, and the reducer folds effects into State. The post-processor and
 * news publisher always return null. At start the bootstrapper emits one LoadData, which builds
 * filteredItems from items and the current search text. Typing only updates searchText; the
 * visible list is rebuilt only when ExecuteSearch or RefreshData arrives as a LoadData action.
 */
package ru.welratec.keyauto.catalog.app.carmodelfilter

import android.content.Context

import io.reactivex.Observable
import io.reactivex.Observable.empty
import io.reactivex.Observable.fromCallable
import io.reactivex.Observable.just

import ru.welratec.keyauto.catalog.app.carmodelfilter.CarModelFilterFeature.Action
import ru.welratec.keyauto.catalog.app.carmodelfilter.CarModelFilterFeature.Effect
import ru.welratec.keyauto.catalog.app.carmodelfilter.CarModelFilterFeature.News
import ru.welratec.keyauto.catalog.app.carmodelfilter.CarModelFilterFeature.State
import ru.welratec.keyauto.catalog.app.carmodelfilter.CarModelFilterFeature.Wish
import ru.welratec.keyauto.common.data.models.classes.CarModelFilterSelectionResult
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * The wishToAction mapping sends RefreshData and ExecuteSearch to LoadData, with REFRESH or LOAD
 * respectively, and wraps every other wish in Execute so the actor can handle it.
 */
class CarModelFilterFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: CarModelFilterView.Param,
) : BaseFeature<Wish, Action, Effect, State, News>(
    initialState = initialState(param = param),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            is Wish.RefreshData -> Action.LoadData(loadingType = LoadingType.REFRESH)
            is Wish.ExecuteSearch -> Action.LoadData(loadingType = LoadingType.LOAD)
            else -> Action.Execute(wish = wish)
        }
    },
    actor = ActorImpl(
        coordinatorRouter = coordinatorRouter,
        param = param
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context = context)
) {

    sealed class Wish {
        data class SearchTextChanging(val text: String) : Wish()
        object ExecuteSearch : Wish()
        /**
         * The key is matched against the keys of the full item list. A key that no item has,
         * including null, yields no effect.
         */
        data class ToggleSelectedCarModel(val key: String?, val isSelected: Boolean) : Wish()
        object Cancel : Wish()
        object ClearFilters : Wish()
        object ApplyFilters : Wish()
        data class ToggleIsAllModels(val isSelected: Boolean) : Wish()
        object RefreshData : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data class LoadData(val loadingType: LoadingType) : Action()
    }

    sealed class Effect {
        data class SearchTextChanged(val text: String) : Effect()
        data class InfoFiltered(val filteredData: List<FilterKeyModel>) : Effect()
        object EventSend : Effect()
        object FiltersCleared : Effect()
        data class IsAllModelsChanged(val isSelected: Boolean) : Effect()
        data class SelectedCarModelChanged(
            val carModel: FilterKeyModel,
            val isSelected: Boolean
        ) : Effect()
    }

    // items is the full model list from the param and never changes. filteredItems is the subset
    // currently shown, and selectedItems holds the chosen models.
    data class State(
        val isAllModelsSelected: Boolean,
        val selectedItems: List<FilterKeyModel>,
        val items: List<FilterKeyModel>,
        val filteredItems: List<FilterKeyModel>,
        val searchText: String = ""
    )

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // These events are passed to coordinatorRouter.sendEvent to close the screen with either a
    // cancelled or an ok ReturnResult.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(
            val result: ReturnResult<CarModelFilterSelectionResult>,
        ) : Events()
    }

    // A single LoadData with LOAD fills filteredItems once when the feature starts.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable.merge(
                listOf(
                    just<Action>(Action.LoadData(loadingType = LoadingType.LOAD))
                )
            ).observeOnMainThread()
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: CarModelFilterView.Param
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<Effect> {
            return when (action) {
                is Action.LoadData -> {
                    // fromCallable defers the filtering until subscription, but it reads the state
                    // passed to this invocation. The search text is trimmed first, so "  ab "
                    // filters by "ab".
                    fromCallable<Effect> {
                        Effect.InfoFiltered(
                            filteredData = filterData(
                                data = state.items,
                                searchText = state.searchText.trim()
                            )
                        )
                    }.observeOnMainThread()
                }

                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.SearchTextChanging -> {
                            // Repeating the current text produces no effect, so no new state is
                            // emitted.
                            return if (wish.text == state.searchText) {
                                empty()
                            } else {
                                just(Effect.SearchTextChanged(text = wish.text))
                            }
                        }

                        Wish.RefreshData -> empty<Effect>().observeOnMainThread()

                        Wish.ExecuteSearch -> empty<Effect>().observeOnMainThread()

                        Wish.Cancel -> {
                            // The router call runs inside fromCallable, so the event goes out only
                            // when the actor's stream is subscribed. EventSend then leaves the
                            // state unchanged.
                            fromCallable {
                                coordinatorRouter.sendEvent(
                                    event = Events.FinishWithResult(
                                        result = ReturnResult.Cancelled<CarModelFilterSelectionResult>(
                                            requestCode = param.requestCode
                                        )
                                    )
                                )
                                Effect.EventSend as Effect
                            }.observeOnMainThread()
                        }

                        // The reducer resets both the selection and the all-models flag for this
                        // effect.
                        Wish.ClearFilters -> just(Effect.FiltersCleared as Effect).observeOnMainThread()

                        is Wish.ToggleSelectedCarModel -> {
                            // The lookup uses items rather than filteredItems, so a model can be
                            // toggled whatever the search text is.
                            val effect: Observable<Effect> =
                                state.items.firstOrNull { carModel -> carModel.key == wish.key }
                                    ?.let { item ->
                                        just<Effect>(
                                            Effect.SelectedCarModelChanged(
                                                carModel = item,
                                                isSelected = wish.isSelected
                                            )
                                        )
                                    }
                                    ?: empty()
                            return effect.observeOnMainThread()
                        }

                        Wish.ApplyFilters -> {
                            // The result carries the brand from the param, the current
                            // selectedItems and isAllModelsSelected, taken from the state at the
                            // moment of the wish.
                            fromCallable {
                                coordinatorRouter.sendEvent(
                                    event = Events.FinishWithResult(
                                        result = ReturnResult.Ok(
                                            requestCode = param.requestCode,
                                            res = CarModelFilterSelectionResult(
                                                filter = SelectedFilters.SelectedCarBrandFilter(
                                                    carBrand = param.carBrand,
                                                    selectedCarModels = state.selectedItems
                                                ),
                                                isAllCarModelsSelected = state.isAllModelsSelected
                                            )
                                        )
                                    )
                                )
                                Effect.EventSend as Effect
                            }.observeOnMainThread()
                        }

                        is Wish.ToggleIsAllModels -> {
                            just<Effect>(Effect.IsAllModelsChanged(isSelected = wish.isSelected))
                                .observeOnMainThread()
                        }
                    }
                }
            }
        }

        /**
         * An empty query returns a copy of all items. Otherwise items are kept when their key
         * contains the query as a substring, ignoring case, so "ab" keeps "xAbc".
         */
        private fun filterData(
            data: List<FilterKeyModel>,
            searchText: String
        ): List<FilterKeyModel> {
            return if (searchText.isEmpty()) {
                data.toList()
            } else {
                data.filter {
                    it.key.contains(other = searchText, ignoreCase = true)
                }
            }
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.SearchTextChanged -> state.copy(searchText = effect.text)
            // A copy equal to the current state, because sending the event needs no state change.
            Effect.EventSend -> state.copy()
            Effect.FiltersCleared -> state.copy(isAllModelsSelected = false, selectedItems = emptyList())
            is Effect.SelectedCarModelChanged -> {
                // A working copy is made so the list held by the previous state stays unchanged.
                val mutableList = state.selectedItems.toMutableList()
                // Matching uses FilterKeyModel's equals, not just the key.
                val index = mutableList.indexOfFirst { model -> model == effect.carModel }
                // A model is added only when absent and removed only when present, so repeated
                // toggles never create duplicates or fail.
                if (effect.isSelected && index == -1) {
                    mutableList.add(effect.carModel)
                } else if (!effect.isSelected && index != -1) {
                    mutableList.removeAt(index)
                }
                // The flag is recomputed by comparing sizes. For example, with 3 items and 2
                // selected, selecting the third gives 3 == 3, so the flag becomes true, and
                // deselecting any model makes it false again.
                val isAllModelsSelected = mutableList.size == state.items.size

                state.copy(
                    isAllModelsSelected = isAllModelsSelected,
                    selectedItems = mutableList
                )
            }
            is Effect.IsAllModelsChanged -> {
                // Selecting all copies every item into selectedItems. Deselecting empties the
                // list, which keeps the flag and the list consistent.
                state.copy(
                    isAllModelsSelected = effect.isSelected,
                    selectedItems = if (effect.isSelected) {
                        state.items.toList()
                    } else {
                        emptyList()
                    }
                )
            }
            is Effect.InfoFiltered -> state.copy(filteredItems = effect.filteredData)
        }
    }

    // Returns no follow-up action, so effects never chain into further actions.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    // Never publishes news; the context is only held.
    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? = null
    }

    companion object {
        /**
         * Builds the first State from the filters already chosen for this brand, which are looked
         * up by the brand's key.
         */
        private fun initialState(param: CarModelFilterView.Param): State {
            val selectedFilters = param.selectedFilters
            val carBrandKey = param.carBrand.key
            val filter = selectedFilters.carBrands
                .firstOrNull { filter -> filter.carBrand.key == carBrandKey }

            val selectedModels = filter?.selectedCarModels

            // There are three cases. If the brand has no entry, nothing is selected and the flag
            // is false. An entry with an empty model list means every model is selected: the flag
            // is true and all carModels become selected. Otherwise the stored models are used and
            // the flag is false, even when their count equals the number of items.
            return State(
                isAllModelsSelected = selectedModels?.isEmpty() ?: false,
                selectedItems = when {
                    selectedModels == null -> {
                        emptyList()
                    }
                    selectedModels.isEmpty() -> {
                        param.carModels
                    }
                    else -> {
                        selectedModels
                    }
                },
                items = param.carModels,
                filteredItems = param.carModels
            )
        }
    }
}
