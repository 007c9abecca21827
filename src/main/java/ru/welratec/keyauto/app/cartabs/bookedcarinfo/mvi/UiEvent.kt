package ru.welratec.keyauto.app.cartabs.bookedcarinfo.mvi

import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel

/**
 * Clicks from the booked car info screen. Bindings turns each one into a feature wish or drops it.
 */
sealed class UiEvent {

    /**
     * Request policy clicked
     */
    object RequestPolicyClicked : UiEvent()

    /**
     * Request call seller clicked
     */
    object RequestCalSellClicked : UiEvent()

    /**
     * Call clicked
     */
    object Call : UiEvent()


    /**
     * Call to dealership clicked
     */
    data class DealershipCallClicked(val item: ContactsDealerShipPagerUIModel) : UiEvent()

    /**
     * Show on map dealership clicked
     */
    data class DealershipShowOnMapClicked(val item: ContactsDealerShipPagerUIModel) : UiEvent()

    /**
     * Navigate to dealership clicked
     */
    data class DealershipNavigateToClicked(val item: ContactsDealerShipPagerUIModel) : UiEvent()

    /**
     * Cancel booking clicked
     */
    object CancelBookingClicked : UiEvent()

}
