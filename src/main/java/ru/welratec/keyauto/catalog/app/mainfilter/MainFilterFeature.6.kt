package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.BaseFeature

// Nested Events types finish the screen with a result or open one of the filter screens.
internal class MainFilterFeature : BaseFeature<MainFilterFeature.Wish, MainFilterFeature.Action, MainFilterFeature.Effect, MainFilterFeature.State, MainFilterFeature.News>() {
    /**
     * Sealed, so a when over Events can be exhaustive without an else branch; every subtype is a
     * CoordinatorEvent.
     */
    sealed class Events : CoordinatorEvent() {
        data class OpenCityFilter(val requestCode: String, val selectedCities: SelectedFilters) :
            Events()

        data class OpenCarBrandFilter(val requestCode: String, val selectedFilters: SelectedFilters) :
            Events()

        /**
         * Unlike the city and brand events, this and the three events after it carry their own
         * title and option list, so the opened screen gets exactly these items.
         */
        data class OpenCarModelFilter(
            val title: String,
            val requestCode: String,
            val selectedFilters: SelectedFilters,
            val items: List<FilterKeyModel>
        ) :
            Events()

        data class OpenEngineFilter(
            val title: String,
            val requestCode: String,
            val selectedFilters: SelectedFilters,
            val items: List<FilterKeyModel>
        ) : Events()

        data class OpenDriveFilter(
            val title: String,
            val requestCode: String,
            val selectedFilters: SelectedFilters,
            val items: List<FilterKeyModel>
        ) : Events()

        data class OpenTransmissionFilter(
            val title: String,
            val requestCode: String,
            val selectedFilters: SelectedFilters,
            val items: List<FilterKeyModel>
        ) : Events()

        /**
         * The selected filters are returned wrapped in ReturnResult, not as a bare
         * SelectedFilters.
         */
        data class FinishWithResult(val result: ReturnResult<SelectedFilters>) : Events()
    }
}
