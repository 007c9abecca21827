/*
 * Defines a feature on BaseFeature, started from a given State or a default one, together with the
 * coordinator events it uses to open other screens, each event carrying the values handed to that
 * screen.
 */
package ru.welratec.keyauto.app.order

import org.joda.time.DateTime
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.ServiceUnitModel

/**
 * With no argument the feature starts from a State built with its defaults.
 */
class OrderFeature(
    initialState: OrderFeature.State = OrderFeature.State()
) : BaseFeature<OrderFeature.Wish, OrderFeature.Action, OrderFeature.Effect, OrderFeature.State, OrderFeature.News>(initialState) {

    // Navigation events passed to the coordinator.
    sealed class Events : CoordinatorEvent() {
        /**
         * The dealership id is nullable, so this event can be sent without one.
         */
        data class OpenDealershipCard(val dealershipId: Long?) : Events()
        /**
         * The works and their price are nullable, while reason, phone and comment must always be
         * given.
         */
        data class OpenVisitReason(
            val serviceWorks: ServiceUnitModel?,
            val visitReason: String,
            val serviceWorksPrice: Double?,
            val dealershipPhone: String,
            val comment: String
        ) : Events()

        /**
         * Sends the full recommendation list alongside a separate list of Long selections, plus
         * the edit flag and order status.
         */
        data class OpenRecommendations(
            val requestCode: String,
            val isEditable: Boolean,
            val selectedItems: List<Long>,
            val recommendations: List<OrderUnitModel>,
            val dealershipPhone: String,
            val isAdvices: Boolean,
            val orderStatus: OrderStatus
        ) : Events()

        /**
         * A plain object, since this event carries no data.
         */
        object OpenPtoInfo : Events()

        /**
         * The consultant id may be null, while the dealer id is required.
         */
        data class OpenConsultantSelection(
            val requestCode: String,
            val dealerId: Long,
            val selectedConsultantId: Long?,
            val isBodyRepair: Boolean
        ) : Events()

        /**
         * Identifies the consultant by a nullable string guid, unlike the Long id used for
         * consultant selection.
         */
        data class OpenConsultantScheduleDateSelection(
            val requestCode: String,
            val selectedDate: DateTime,
            val dealerId: Long,
            val consultantGuid: String?,
            val isBodyRepair: Boolean
        ) : Events()

        /**
         * Carries only the PDF address as a string.
         */
        data class OpenOrderPdf(val pdfUrl: String) : Events()
    }
}
