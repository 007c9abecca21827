package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.MakeReviewModel
import ru.welratec.keyauto.domain.model.OrderPreCalcModel
import ru.welratec.keyauto.domain.model.OrderServiceModel
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.order.OrderModel

class OrderFeature : BaseFeature<OrderFeature.Wish, OrderFeature.Action, OrderFeature.Effect, OrderFeature.State, OrderFeature.News> {

    /**
     * Sealed, so an exhaustive `when` over effects fails to compile until each new subclass is
     * handled.
     */
    sealed class Effect {
        object ReviewGranted : Effect()
        object ReviewNotGranted : Effect()
        /**
         * Carries the chosen units plus a change flag; the revocable-company effect below reuses
         * the same flag name.
         */
        data class RecommendationSelected(
            val selectedRecommendations: List<OrderUnitModel>,
            val isRecommendationsChanged: Boolean
        ) : Effect()

        object RecommendationSelectionCancelled : Effect()
        data class RevocableCompanySelected(
            val selectedRevocableCompanies: List<OrderUnitModel>,
            val isRecommendationsChanged: Boolean
        ) : Effect()

        object RevocableCompanySelectionCancelled : Effect()
        object PaymentResultReceived : Effect()
        /**
         * Order loading is the only case using DataLoadingEffect2; every other operation wraps a
         * DataProcessingEffect typed by its own result model.
         */
        data class OrderLoading(
            val effect: DataLoadingEffect2<OrderModel>
        ) : Effect()

        data class OrderPreCalculating(
            val effect: DataProcessingEffect<OrderPreCalcModel>
        ) : Effect()

        data class OrderUpdating(
            val effect: DataProcessingEffect<OrderModel>
        ) : Effect()

        data class PaymentRequesting(
            val effect: DataProcessingEffect<OrderServiceModel>
        ) : Effect()

        data class ReviewPosting(
            val effect: DataProcessingEffect<MakeReviewModel>
        ) : Effect()
    }

    /**
     * Navigation requests go to the coordinator as CoordinatorEvent subclasses, kept apart from
     * the effects.
     */
    sealed class Events : CoordinatorEvent() {
        data class NavigateToPaymentScreen(val requestCode: String, val url: String) : Events()
        object NavigateToPaymentSuccess : Events()
        data class Call(val phone: String) : Events()
    }

}
