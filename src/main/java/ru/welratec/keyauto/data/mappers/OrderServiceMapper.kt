/*
 * Wraps the payment form URL and email from an order service response into an OrderServiceModel.
 * The arguments are passed by position, so their order must match the model's constructor.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IOrderServiceMapper
import ru.welratec.keyauto.data.response.OrderServiceResp
import ru.welratec.keyauto.domain.model.OrderServiceModel

class OrderServiceMapper : IOrderServiceMapper() {
    override fun mapFrom(type: OrderServiceResp): OrderServiceModel {
        return OrderServiceModel(
            type.paymentFormUrl,
            type.email
        )
    }
}
