package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.app.createorderflow.CreateOrderParam
import ru.welratec.keyauto.app.createorderflow.OrderCreationReturnResult
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.VisitReasonModel

class OrderAddFeature :
    BaseFeature<
            OrderAddFeature.Wish,
            OrderAddFeature.Action,
            OrderAddFeature.Effect,
            OrderAddFeature.State,
            OrderAddFeature.News
            >() {

    // Navigation events that open selection screens and report a created request.
    sealed class Events : CoordinatorEvent() {

        data class RequestCreated(
            val result: OrderCreationReturnResult
        ) : Events()

        data class OpenCitySelection(
            val requestCode: String,
            val selectedItem: CityModel?,
            val visitReason: String?,
            val promotionId: Long?,
            val isService: Boolean
        ) : Events()

        /**
         * City is non-null here, unlike in city or visit reason selection, so this event can only
         * be built once a city is chosen; carBrandId is likewise required.
         */
        data class OpenDealershipSelection(
            val requestCode: String,
            val city: CityModel,
            val selectedItem: DealershipModel?,
            val carBrandId: Long,
            val visitReason: String?,
            val promotionId: Long?
        ) : Events()

        data class OpenVisitReasonSelection(
            val requestCode: String,
            val selectedItem: VisitReasonModel?,
            val city: CityModel?,
            val dealership: DealershipModel?,
            val promotionId: Long?,
        ) : Events()

        /**
         * Only the commercial parameter is required; the revocable company parameter may be null.
         */
        data class OpenOrderRecommendations(
            val commercialParam: CreateOrderParam,
            val revocableCompanyParam: CreateOrderParam?,
            val selectedAdvices: List<Long>
        ) : Events()

        /**
         * A dealer id is always required, so consultant selection cannot open without one; the
         * current consultant may be null.
         */
        data class OpenConsultantSelection(
            val requestCode: String,
            val dealerId: Long,
            val selectedConsultantId: Long?,
            val isBodyRepair: Boolean
        ) : Events()
    }
}
