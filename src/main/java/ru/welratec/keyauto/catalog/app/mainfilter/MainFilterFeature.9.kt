package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.core.ui.BaseFeature

class MainFilterFeature(
) : BaseFeature<MainFilterFeature.Wish, MainFilterFeature.Action, MainFilterFeature.Effect, MainFilterFeature.State, MainFilterFeature.News>(

) {
    // User intents that the filter screen can send to the feature.
    sealed class Wish {
        data object OpenYearsFilter : Wish()
        data object OpenCityFilter : Wish()
        data object OpenCarBrandFilter : Wish()
        data object OpenCarModelFilter : Wish()
        /**
         * Prices arrive as raw field text, not numbers, so a wish may carry empty or partial
         * input; parsing happens wherever the wish is handled.
         */
        data class ChangeLowerPrice(val text: String) : Wish()
        data class ChangeUpperPrice(val text: String) : Wish()
        data object OpenDriveFilter : Wish()
        data object OpenTransmissionFilter : Wish()
        data object OpenEnginesFilter : Wish()
        data class ChangeLowerVolume(val lowerValue: String) : Wish()
        data class ChangeUpperVolume(val upperValue: String) : Wish()
        /**
         * Power and mileage have only an upper bound; no wish sets a lower one.
         */
        data class ChangeUpperPower(val upperValue: String) : Wish()
        data class ChangeUpperMileage(val text: String) : Wish()
        /**
         * Toggle wishes name an option only by its string key.
         */
        data class ToggleDriveFilterSelection(val key: String) : Wish()
        data class ToggleTransmissionFilterSelection(val key: String) : Wish()
        data class ToggleColorFilterSelection(val key: String) : Wish()
        data class ToggleTagFilterSelection(val key: String) : Wish()
        data class ToggleBodyTypeFilterSelection(val key: String) : Wish()
        data object ResetFilters : Wish()
    }

}
