/*
 * The map view renders this state: markers for dealerships that have a location, plus the user
 * position, which may be null.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.mvi

import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapView.DealershipMarkerModel
import ru.welratec.keyauto.data.managers.ContactsDealershipsManager.UserPosition

data class ViewModel(
    val data: List<DealershipMarkerModel>,
    val position: UserPosition?
)
