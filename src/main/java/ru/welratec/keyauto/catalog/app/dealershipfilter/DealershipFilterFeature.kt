/*
 * Runs a dealership filter screen for one city as a wish–action–effect–state loop on top of
 * BaseFeature. Wishes become actions: ExecuteSearch and RefreshData both become a LoadData, and
 * every other wish is wrapped in Execute. ActorImpl turns each action into at most one effect, and
 * ReducerImpl folds that effect into State. The search only narrows filteredItems when a LoadData
 * runs. So SearchTextChanging must update searchText before ExecuteSearch can filter by it.
 * ApplyFilters and Cancel close the screen by sending FinishWithResult through the coordinator
 * router, tagged with param.requestCode.
 */
package ru.welratec.keyauto.catalog.app.dealershipfilter

import android.content.Context
import io.reactivex.Observable
import ru.welratec.keyauto.common.data.models.classes.DealershipFilterSelectionResult
import ru.welratec.keyauto.common.data.models.classes.FilterDealershipModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * The starting state is built from param before anything else runs, and the actor keeps param for
 * the city and the request code.
 */
class DealershipFilterFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: DealershipFilterView.Param,
) : BaseFeature<
        DealershipFilterFeature.Wish,
        DealershipFilterFeature.Action,
        DealershipFilterFeature.Effect,
        DealershipFilterFeature.State,
        DealershipFilterFeature.News,
        >(
    initialState = initialState(param),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish ->
        when (wish) {
            is Wish.ExecuteSearch -> Action.LoadData(LoadingType.LOAD)
            is Wish.RefreshData -> Action.LoadData(LoadingType.REFRESH)
            else -> Action.Execute(wish)
        }
    },
    actor = ActorImpl(coordinatorRouter, param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context),
) {

    // Emits a single LoadData(LOAD) at start, so filteredItems is computed once with the initial
    // empty search text.
    class BootstrapperImpl : () -> Observable<Action> {

        override fun invoke(): Observable<Action> = Observable.merge<Action>(
            listOf(Observable.just(Action.LoadData(LoadingType.LOAD)))
        ).observeOnMainThread()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: DealershipFilterView.Param,
    ) : (State, Action) -> Observable<Effect> {

        override
        fun invoke(state: State, action: Action): Observable<Effect> = when (action) {
            is Action.LoadData -> Observable.fromCallable<Effect> {
                // Filters the full items list with trimmed text, so "  Kia " searches for "Kia".
                Effect.InfoFiltered(filterData(state.items, state.searchText.trim()))
            }.observeOnMainThread()
            is Action.Execute -> when (val wish = action.wish) {
                is Wish.ToggleSelectedDealership -> {
                    // Looks the key up in items rather than filteredItems, so a dealership hidden
                    // by the search can still be toggled.
                    val changed = state.items.firstOrNull { it.key == wish.key }
                    if (changed == null) {
                        // An unknown key yields no effect, and the state stays as it was.
                        Observable.empty<Effect>().observeOnMainThread()
                    } else {
                        Observable.just<Effect>(
                            Effect.DealershipChanged(changed, wish.isSelected))
                            .observeOnMainThread()
                    }
                }
                is Wish.ToggleIsAllModels -> Observable
                    .just<Effect>(Effect.IsAllModelsChanged(wish.isSelected))
                    .observeOnMainThread()
                is Wish.Cancel -> Observable
                    .fromCallable<Effect> {
                        // The event is sent inside fromCallable, so it goes out only when the
                        // effect stream is subscribed.
                        coordinatorRouter.sendEvent(
                            Events.FinishWithResult(
                                ReturnResult.Cancelled(param.requestCode)
                            )
                        )
                        // EventSend carries no data, and the reducer returns an unchanged copy for
                        // it.
                        Effect.EventSend
                    }
                    .observeOnMainThread()
                is Wish.ApplyFilters -> Observable
                    .fromCallable<Effect> {
                        // The result pairs the city from param with the current selection and the
                        // all-models flag, without regard to any active search filter.
                        coordinatorRouter.sendEvent(
                            Events.FinishWithResult(
                                ReturnResult.Ok(
                                    param.requestCode,
                                    DealershipFilterSelectionResult(
                                        SelectedFilters.SelectedCityFilter(
                                            city = param.city,
                                            dealerships = state.selectedItems,
                                        ),
                                        state.isAllModelsSelected,
                                    )
                                )
                            )
                        )
                        Effect.EventSend
                    }
                    .observeOnMainThread()
                Wish.ClearFilters -> Observable
                    .just<Effect>(Effect.FiltersCleared)
                    .observeOnMainThread()
                is Wish.SearchTextChanging -> when {
                    // Text equal to the current searchText produces no effect, which avoids a
                    // state update for a repeated value.
                    wish.text == state.searchText ->
                        Observable.empty()
                    else -> Observable
                        .just(Effect.SearchTextChanged(wish.text))
                }
                // wishToAction already turns RefreshData into LoadData, so this branch only keeps
                // the when exhaustive.
                Wish.RefreshData -> Observable
                    .empty<Effect>()
                    .observeOnMainThread()

                // ExecuteSearch is likewise mapped to LoadData before reaching the actor.
                Wish.ExecuteSearch -> Observable
                    .empty<Effect>()
                    .observeOnMainThread()
            }
        }

        private fun filterData(
            data: List<FilterDealershipModel>,
            searchText: String,
        ): List<FilterDealershipModel> = when {
            // Empty text returns a copy of the whole list; otherwise matching is case-insensitive,
            // so "auto" matches "KeyAuto Center".
            searchText.isEmpty() -> data.toList()
            else -> data.filter { it.name.contains(searchText, true) }
        }
    }

    class ReducerImpl : (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.IsAllModelsChanged -> state.copy(
                isAllModelsSelected = effect.isSelected,
                selectedItems = if (effect.isSelected) {
                    // Turning all models on selects a copy of every item, even the ones the search
                    // is hiding.
                    state
                        .items
                        .toList()
                } else {
                    emptyList()
                },
            )
            is Effect.InfoFiltered -> state.copy(
                filteredItems = effect.filteredData
            )
            // Clears the selection and the flag, but keeps searchText and filteredItems.
            Effect.FiltersCleared -> state.copy(
                isAllModelsSelected = false,
                selectedItems = emptyList()
            )
            is Effect.DealershipChanged -> {
                // Finds the dealership in the current selection by equality, and gives -1 when it
                // is not selected.
                val selectedIndex = state
                    .selectedItems
                    .toMutableList()
                    .indexOfFirst { it == effect.dealership }
                val newSelectedItems = state
                    .selectedItems
                    .toMutableList()
                    .apply {
                        // Adds only when the item is absent and removes only when it is present,
                        // so repeated toggles never duplicate or fail.
                        when {
                            effect.isSelected && selectedIndex == -1 ->
                                add(effect.dealership)
                            effect.isSelected.not() && selectedIndex != -1 ->
                                removeAt(selectedIndex)
                        }
                    }
                // The flag is recomputed from sizes: with 4 items, selecting the fourth gives 4 ==
                // 4, so it becomes true; deselecting one gives 3 and makes it false.
                state.copy(
                    isAllModelsSelected = newSelectedItems.size == state.items.size,
                    selectedItems = newSelectedItems,
                )
            }
            is Effect.SearchTextChanged -> state.copy(searchText = effect.text)
            Effect.EventSend -> state.copy()
        }
    }

    // Returns null for every input, so this feature publishes no news.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? = null
    }

    // Returns null for every input, so no effect ever triggers a follow-up action.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {

        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    // selectedItems and filteredItems are independent: the search changes only filteredItems, and
    // selection changes only selectedItems and the flag.
    data class State(
        val isAllModelsSelected: Boolean,
        val selectedItems: List<FilterDealershipModel>,
        val items: List<FilterDealershipModel>,
        val filteredItems: List<FilterDealershipModel>,
        val searchText: String = "",
    )

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Inputs from the view; toggles carry the new checked state rather than flipping the current
    // one.
    sealed class Wish {
        data class ToggleIsAllModels(val isSelected: Boolean) : Wish()
        data class ToggleSelectedDealership(val key: String, val isSelected: Boolean) : Wish()
        data class SearchTextChanging(val text: String) : Wish()
        object ExecuteSearch : Wish()
        object ClearFilters : Wish()
        object RefreshData : Wish()
        object ApplyFilters : Wish()
        object Cancel : Wish()
    }

    // LoadData reruns the search filter, and Execute passes any other wish to the actor unchanged.
    sealed class Action {
        data class LoadData(val loadingType: LoadingType) : Action()
        data class Execute(val wish: Wish) : Action()
    }

    // Effects are the only way State changes.
    sealed class Effect {
        data class IsAllModelsChanged(val isSelected: Boolean) : Effect()
        object EventSend : Effect()
        data class DealershipChanged(
            val dealership: FilterDealershipModel,
            val isSelected: Boolean,
        ) : Effect()

        object FiltersCleared : Effect()
        data class SearchTextChanged(val text: String) : Effect()
        data class InfoFiltered(val filteredData: List<FilterDealershipModel>) : Effect()
    }

    // Sent to the coordinator to end the screen, with either Cancelled or Ok carrying the chosen
    // filters.
    sealed class Events : CoordinatorEvent() {
        data class FinishWithResult(val result: ReturnResult<DealershipFilterSelectionResult>) :
            Events()
    }

    companion object {

        private fun initialState(
            param: DealershipFilterView.Param,
        ): State {
            // Finds the saved entry for this city by comparing city keys, and gives null when the
            // city has no saved entry.
            val selectedDealerships = param
                .selectedFilters
                .cities
                .firstOrNull { it.city.key == param.city.key }
                ?.dealerships
            // An empty selection saved for the city means every dealership is selected
            val isAllModelsSelected = selectedDealerships?.isEmpty() == true
            val selectedItems =
                when {
                    // With no saved entry, nothing is selected and the all-models flag stays
                    // false.
                    selectedDealerships == null -> emptyList()
                    // With an empty saved list, the whole dealership list becomes the selection.
                    selectedDealerships.isEmpty() -> param.dealerships
                    else -> selectedDealerships
                }
            // Both items and filteredItems start as the full list, and searchText takes its empty
            // default.
            return State(
                isAllModelsSelected = isAllModelsSelected,
                selectedItems = selectedItems,
                items = param.dealerships,
                filteredItems = param.dealerships,
            )
        }
    }
}
