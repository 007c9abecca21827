/*
 * Wires the dealerships tabs screen to its feature in both directions while the lifecycle is
 * started. UI events pass through UiEventTransformer, which turns each one into a feature Wish or
 * drops it. The feature's states pass through ViewModelTransformer into a ViewModel for the view,
 * and news goes straight to the view's consumer. The tags "CAR_TYPE", "BRAND" and "CITY" link the
 * two transformers: the view model stamps them onto filter items and the event mapping reads them
 * back, so both sides must use the same values.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.DealershipsTabsFeature
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterActionUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterToggleUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.DealershipToggleModeUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: DealershipsTabsFeature
) : BindingsBase<ViewModel, UiEvent, DealershipsTabsFeature.News>() {

    /**
     * StartStopBinderLifecycle keeps these connections live only between onStart and onStop, so
     * events and states arriving while stopped are not delivered.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<DealershipsTabsFeature.News>,
    ) {
        // A null result from the transformer sends no Wish, so unmapped clicks never reach the
        // feature.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : Function1<UiEvent, DealershipsTabsFeature.Wish?> {

        override fun invoke(event: UiEvent): DealershipsTabsFeature.Wish? {
            return when (event) {
                is UiEvent.DealershipClicked -> null
                is UiEvent.GoToGeoSettingDialogOkClicked -> DealershipsTabsFeature.Wish.OpenSettings
                is UiEvent.RationaleGeoDialogOkClicked -> DealershipsTabsFeature.Wish.GetUserPosition
                is UiEvent.GoToGeoSettingDialogCancelClicked -> DealershipsTabsFeature.Wish.CancelPermissionTaking
                is UiEvent.RationaleGeoDialogCancelClicked -> DealershipsTabsFeature.Wish.CancelPermissionTaking
                is UiEvent.CallClicked -> DealershipsTabsFeature.Wish.Call
                UiEvent.ProfileClicked -> DealershipsTabsFeature.Wish.OpenProfile
                UiEvent.ToggleMode -> DealershipsTabsFeature.Wish.ToggleMode
                UiEvent.NotificationsClicked -> DealershipsTabsFeature.Wish.OpenNotifications
                UiEvent.ClearFiltersClicked -> DealershipsTabsFeature.Wish.ClearFilters
                is UiEvent.ToggleFilterClicked -> {
                    // Only toggles tagged "CAR_TYPE" produce a Wish, carrying the item's key,
                    // which ViewModelTransformer sets from the car type id; any other tag is
                    // dropped.
                    val tag = event.filter.tag

                    when (tag) {
                        "CAR_TYPE" -> DealershipsTabsFeature.Wish.ToggleCarTypeFilterSelection(
                            key = event.filter.key
                        )
                        else -> null
                    }
                }
                is UiEvent.ActionFilterClicked -> {
                    // The tag is nullable; a null or unknown tag falls into else and yields no
                    // Wish.
                    when (event.tag) {
                        "CITY" -> DealershipsTabsFeature.Wish.OpenCityFilter
                        "BRAND" -> DealershipsTabsFeature.Wish.OpenBrandFilter
                        else -> null
                    }
                }
            }
        }
    }

    private class ViewModelTransformer : Function1<DealershipsTabsFeature.State, ViewModel> {

        override fun invoke(state: DealershipsTabsFeature.State): ViewModel {

            // A missing notification summary counts as zero unread, so the flag is true only for a
            // count of at least 1.
            val hasUnreadNotifications = (state.notificationSummary?.unreadCount ?: 0L) > 0L
            val currentMode = state.currentMode

            // Each car type becomes one toggle keyed by its id as text, with selection read from
            // the current filters.
            val allCarTypeFilters = state.carTypes
                .map { carType ->
                    FilterToggleUIModel(
                        key = carType.id.toString(),
                        tag = "CAR_TYPE",
                        title = carType.name,
                        isSelected = state.selectedFilters.isCarTypeSelected(id = carType.id)
                    )
                }

            // сначала «с пробегом», затем «новые», затем остальные, без повторов
            val carTypeFilters = mutableListOf<FilterToggleUIModel>().apply {
                // Titles are trimmed and lowercased before comparison, so padding or capitals in
                // the name still match.
                addAll(allCarTypeFilters.filter { it.title.trim().lowercase() == "\u0441 \u043f\u0440\u043e\u0431\u0435\u0433\u043e\u043c" })
                addAll(allCarTypeFilters.filter { it.title.trim().lowercase() == "\u043d\u043e\u0432\u044b\u0435" })
                // The full list adds the matched items a second time as the same instances, and
                // toSet keeps only each first occurrence in insertion order; for example, types
                // [A, B, C], where C matches the first literal and B the second, give [C, B, A].
                addAll(allCarTypeFilters)
            }.toSet().toMutableList()

            // The list order is the on-screen order: mode toggle, brand action, city action, then
            // the car type toggles.
            val filters = mutableListOf<DiffItem>().apply {
                add(element = DealershipToggleModeUIModel(mode = state.currentMode))
                // itemsCount is the number of selected brands, while the title is the feature's
                // own text for that selection.
                add(
                    element = FilterActionUIModel(
                        title = state.selectedFilters.getSelectedCarBrandAsString(),
                        tag = "BRAND",
                        itemsCount = state.selectedFilters.carBrands.size
                    )
                )
                add(
                    element = FilterActionUIModel(
                        title = state.selectedFilters.getSelectedCityAsString(),
                        tag = "CITY",
                        itemsCount = state.selectedFilters.cities.size
                    )
                )
                addAll(elements = carTypeFilters)
            }

            // isAnyFilterSelected is read from the selected filters, not derived from the list
            // built above.
            return ViewModel(
                data = filters,
                isAnyFilterSelected = state.selectedFilters.isAnyFilterSelected(),
                currentMode = currentMode,
                hasUnreadNotifications = hasUnreadNotifications
            )
        }
    }
}
