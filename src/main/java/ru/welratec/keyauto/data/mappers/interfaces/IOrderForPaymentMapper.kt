/*
 * Ties EntityMapper to payment order types; list conversion is the inherited default, reached
 * through an override that only forwards its nullable argument.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.OrderForPaymentResp
import ru.welratec.keyauto.domain.model.OrderForPaymentModel

abstract class IOrderForPaymentMapper: EntityMapper<OrderForPaymentResp, OrderForPaymentModel> {
    override fun mapFromList(list: List<OrderForPaymentResp>?): List<OrderForPaymentModel> {
        return super.mapFromList(list)
    }
}
