/*
 * Lists the user actions on the contacts screen. Dealership events carry the clicked pager item,
 * but only its id is passed on as a wish. The objects are singletons, so repeated clicks of the
 * same kind are equal events.
 */
package ru.welratec.keyauto.app.contact.mvi

import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel

sealed class UiEvent {
    object ProfileClicked : UiEvent()
    object RefreshData : UiEvent()
    object OpenAllDealershipsMapClicked : UiEvent()
    object GoClicked : UiEvent()
    object CallClicked : UiEvent()
    object WriteClicked : UiEvent()
    data class DealershipClicked(val item: ContactsDealerShipPagerUIModel) : UiEvent()
    data class DealershipNavigateToClicked(val item: ContactsDealerShipPagerUIModel) : UiEvent()
    data class DealershipCallClicked(val item: ContactsDealerShipPagerUIModel) : UiEvent()
    object GoToGeoSettingDialogOkClicked : UiEvent()
    object RationaleGeoDialogOkClicked : UiEvent()
    data class DealershipShowOnMapClicked(val item: ContactsDealerShipPagerUIModel) : UiEvent()
}
