package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.common.data.models.classes.FilterKeyNameModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.BaseFeature

internal class MainFilterFeature() :
    BaseFeature<MainFilterFeature.Wish,
            MainFilterFeature.Action,
            MainFilterFeature.Effect,
            MainFilterFeature.State,
            MainFilterFeature.News>(
    ) {


    /**
     * Each effect carries the result of one filter change. Price and mileage bounds arrive as raw
     * text, while volume and power arrive as already chosen Int values.
     */
    sealed class Effect {
        data class FiltersLoading(
            val effect: DataLoadingEffect2<FiltersModel>
        ) : Effect()

        data class TransmissionFilterChanged(val transmission: FilterKeyModel) :
            Effect()

        data class TagFilterChanged(val tag: FilterKeyNameModel) : Effect()
        data class YearSelected(val result: SelectedFilters) : Effect()
        /**
         * Cancellation effects carry no payload, only the fact that the picker was dismissed.
         */
        data object YearSelectionCancelled : Effect()
        data class TransmissionSelected(val result: SelectedFilters) : Effect()
        data object TransmissionSelectionCancelled : Effect()
        /**
         * The field text is held unparsed, so empty or non-numeric input reaches whatever consumes
         * this effect unchanged.
         */
        data class PriceLowerChanged(val text: String) : Effect()
        data class PriceUpperChanged(val text: String) : Effect()
        data class MileageLowerChanged(val text: String) : Effect()
        data class MileageUpperChanged(val text: String) : Effect()

        data class VolumeLowerSelected(val result: Int) : Effect()
        data class VolumeUpperSelected(val result: Int) : Effect()
        data class PowerLowerSelected(val result: Int) : Effect()
        data class PowerUpperSelected(val result: Int) : Effect()
        data class EngineSelected(val result: SelectedFilters) : Effect()
        data object EngineSelectionCancelled : Effect()
        /**
         * Plain objects with no payload; each is a single instance compared by identity.
         */
        object EventSend : Effect()
        object FiltersCleared : Effect()

    }

    sealed class Events : CoordinatorEvent() {

    }
}
