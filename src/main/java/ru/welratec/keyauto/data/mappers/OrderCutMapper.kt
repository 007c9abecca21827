package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.data.mappers.interfaces.IOrderCutMapper
import ru.welratec.keyauto.data.response.OrderCutResp
import ru.welratec.keyauto.domain.model.OrderCutModel
import ru.welratec.keyauto.domain.model.OrderStatus

/**
 * Turns a short order response into an OrderCutModel, setting each optional field only when the
 * response has it.
 */
class OrderCutMapper : IOrderCutMapper() {
    override fun mapFrom(type: OrderCutResp): OrderCutModel {
        val result = OrderCutModel()
        result.id = type.id
        // The status integer is used as an index into the OrderStatus constants in declaration
        // order, so 0 picks the first one. A value outside that range throws.
        result.status = OrderStatus.values()[type.status]
        // Start and end dates are parsed with DateUtils.parseDate only when present.
        type.startWork?.let { result.startWork = DateUtils.parseDate(it) }
        type.endWork?.let { result.endWork = DateUtils.parseDate(it) }
        type.number?.let { result.number = it }
        type.newRecommendationsCount?.let { result.newRecommendationsCount = it }

        return result
    }
}
