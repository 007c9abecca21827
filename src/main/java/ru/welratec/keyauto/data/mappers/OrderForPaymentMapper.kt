/*
 * Builds an OrderForPaymentModel from the payment response. The id, number, state with its display
 * text, start and completion times and the recommendation counts are passed straight through, with
 * no parsing or defaults.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IOrderForPaymentMapper
import ru.welratec.keyauto.data.response.OrderForPaymentResp
import ru.welratec.keyauto.domain.model.OrderForPaymentModel

class OrderForPaymentMapper : IOrderForPaymentMapper() {
    override fun mapFrom(type: OrderForPaymentResp): OrderForPaymentModel {
        return OrderForPaymentModel(
            id = type.id,
            number = type.number,
            state = type.state,
            stateDisplay = type.stateDisplay,
            startTime = type.startTime,
            completionTime = type.completionTime,
            recommendationCount = type.recommendationCount,
            recommendationsConfirm = type.recommendationsConfirm
        )
    }
}
