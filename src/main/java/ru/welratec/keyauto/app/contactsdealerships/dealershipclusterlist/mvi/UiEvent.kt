/*
 * Lists the user actions the cluster list screen emits; the three click events carry the tapped
 * list item, and CancelInvoked carries no data.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.mvi

import ru.welratec.keyauto.ui.delegates.ContactsDealerShipListUIModel

sealed class UiEvent {
  data class DealershipClicked(val dealershipModel: ContactsDealerShipListUIModel) : UiEvent()
  data class DealershipNavigateToClicked(val model: ContactsDealerShipListUIModel) : UiEvent()
  data class DealershipCallClicked(val model: ContactsDealerShipListUIModel) : UiEvent()
  object CancelInvoked : UiEvent()
}
