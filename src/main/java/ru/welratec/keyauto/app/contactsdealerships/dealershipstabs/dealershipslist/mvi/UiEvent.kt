/*
 * User actions on the dealership list: four taps on a dealership that carry that item's UI model,
 * edits to the search text, and a request to run the search.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.mvi

import ru.welratec.keyauto.ui.delegates.ContactsDealerShipListUIModel

sealed class UiEvent {
    data class DealershipClicked(val model: ContactsDealerShipListUIModel) : UiEvent()
    data class DealershipNavigateToClicked(val model: ContactsDealerShipListUIModel) : UiEvent()
    data class DealershipCallClicked(val model: ContactsDealerShipListUIModel) : UiEvent()
    data class DealershipShowOnMapClicked(val model: ContactsDealerShipListUIModel) : UiEvent()
    data class SearchTextChanging(val text: String) : UiEvent()
    object ExecuteSearch : UiEvent()
}
