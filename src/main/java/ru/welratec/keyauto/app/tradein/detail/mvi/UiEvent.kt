package ru.welratec.keyauto.app.tradein.detail.mvi

import org.joda.time.DateTime
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel

/**
 * UiEvents are things that we throw out of UI e.g. into Features (or actually into Binder)
 */
sealed class UiEvent {

    object Finish : UiEvent()

    object CallClicked : UiEvent()

    /**
     * Dealership events carry the whole pager item, but Bindings forwards only its id.
     */
    data class DealershipCallClicked(val item: ContactsDealerShipPagerUIModel) : UiEvent()

    data class DealershipNavigateToClicked(val item: ContactsDealerShipPagerUIModel) : UiEvent()

    data class DealershipShowOnMapClicked(val item: ContactsDealerShipPagerUIModel) : UiEvent()

    object ChangeRequestClicked : UiEvent()

    object CancelRequestClicked : UiEvent()

    /**
     * The selected date is passed unchanged as ChangeVisitDate.
     */
    data class VisitDateSelected(val data: DateTime) : UiEvent()

    object DealershipClicked : UiEvent()
}
