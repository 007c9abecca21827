package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.OrderPreCalcModel
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.order.OrderModel

class OrderFeature : BaseFeature<OrderFeature.Wish, OrderFeature.Action, OrderFeature.Effect, OrderFeature.State, OrderFeature.News>() {

    /**
     * Only MakeReview carries data; its rating is passed through as given, with no range enforced
     * here.
     */
    sealed class Wish {
        object RefreshData: Wish()
        object Call : Wish()
        object DownloadOrderDocument : Wish()
        object DeleteOrder : Wish()
        object Pay : Wish()
        object ChangeConsultant : Wish()
        object ChangeVisitDatetime : Wish()
        object OpenRecommendations : Wish()
        object OpenVisitReason : Wish()
        object OpenDealership : Wish()
        data class MakeReview(val message: String, val rating: Int) : Wish()
        object OpenPtoInfo: Wish()
        object OpenRevocableCompany: Wish()
        object CancelChanges : Wish()
        object AcceptChanges : Wish()
    }

    /**
     * Each request has its own operation status, so loading, reviewing, paying, deleting, updating
     * and pre-calculating can progress independently. order and orderPreCalc start null.
     */
    data class State(
        val order: OrderModel? = null,
        val orderLoadingOp: DataLoadingOperation = DataLoadingOperation.Idle,
        val postReviewOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val paymentRequestOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val orderDeletingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val orderUpdatingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val orderPreCalcOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val selectedRecommendations: List<OrderUnitModel> = emptyList(),
        val isRecommendationsChanged: Boolean = false,
        val orderPreCalc: OrderPreCalcModel? = null
    )
}
