/*
 * Turns a feature state into the checkbox rows shown by the view. Each state item becomes one row
 * named by its key, in the same order. A row is checked when the selected-filter list that matches
 * the state's multiSelectSource holds an entry with the same key. Only that one selection list is
 * consulted for a given state.
 */
package ru.welratec.keyauto.catalog.app.multiselectfilter.mvi

import android.content.Context
import ru.welratec.keyauto.catalog.app.multiselectfilter.MultiselectFilterFeature.State
import ru.welratec.keyauto.catalog.app.multiselectfilter.MultiselectSource
import ru.welratec.keyauto.common.ui.delegates.CheckboxListItemUIModel
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

internal class ViewModelTransformer(
    private val context: Context
) : (State) -> ViewModel {

    override fun invoke(state: State): ViewModel {
        // This value is read only by the CAR_MODELS branch.
        val currentCarModels = state.selectedFilters.selectedCarModels
        // If state.items is empty, the view model gets an empty list.
        return mutableListOf<DiffItem>()
            .apply {
                addAll(
                    when (state.multiSelectSource) {
                        // Matching is by key only, and duplicate selections change nothing. For
                        // example, items "A" and "B" with selected car model "B" give A unchecked
                        // and B checked.
                        MultiselectSource.CAR_MODELS ->
                            state.items.map { item ->
                                CheckboxListItemUIModel(
                                    name = item.key,
                                    isChecked = currentCarModels.any { it.key == item.key }
                                )
                            }
                        MultiselectSource.YEARS ->
                            state.items.map { item ->
                                CheckboxListItemUIModel(
                                    name = item.key,
                                    isChecked = state.selectedFilters.years.any { it.key == item.key }
                                )
                            }

                        MultiselectSource.ENGINE ->
                            state.items.map { item ->
                                CheckboxListItemUIModel(
                                    name = item.key,
                                    isChecked = state.selectedFilters.engineTypes.any { it.key == item.key }
                                )
                            }

                        MultiselectSource.DRIVE ->
                            state.items.map { item ->
                                CheckboxListItemUIModel(
                                    name = item.key,
                                    isChecked = state.selectedFilters.drives.any { it.key == item.key }
                                )
                            }

                        MultiselectSource.TRANSMISSION ->
                            state.items.map { item ->
                                CheckboxListItemUIModel(
                                    name = item.key,
                                    isChecked = state.selectedFilters.transmissions.any { it.key == item.key }
                                )
                            }
                    }
                )
            }
            .let(::ViewModel)
    }
}
