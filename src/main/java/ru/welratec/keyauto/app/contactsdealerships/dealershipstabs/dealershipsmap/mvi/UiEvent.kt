/*
 * The dealership map view emits these events, either for a tapped single dealership marker or for
 * a tapped cluster with its grouped dealerships.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.mvi

import ru.welratec.keyauto.common.data.models.classes.DealershipModel

sealed class UiEvent {
  data class DealershipClicked(val dealershipModel: DealershipModel) : UiEvent()
  data class DealershipClusterClicked(val dealershipItems: List<DealershipModel>) : UiEvent()
}
