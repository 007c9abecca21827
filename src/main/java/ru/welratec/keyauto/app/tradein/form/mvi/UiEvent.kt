/*
 * User actions the trade-in form screen can send; Bindings turns each one into a feature wish, and
 * dealership actions keep only the item's id.
 */
package ru.welratec.keyauto.app.tradein.form.mvi

import org.joda.time.DateTime
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel

sealed class UiEvent {
    object SendRequestBtnClicked: UiEvent()
    object CarClicked: UiEvent()
    /**
     * data is the visit date the user picked.
     */
    data class VisitDateSelected(
        val data: DateTime,
    ): UiEvent()
    data class DealershipCallClicked(
        val item: ContactsDealerShipPagerUIModel,
    ): UiEvent()
    data class DealershipNavigateToClicked(
        val item: ContactsDealerShipPagerUIModel,
    ): UiEvent()
    data class DealershipShowOnMapClicked(
        val item: ContactsDealerShipPagerUIModel,
    ): UiEvent()
}
