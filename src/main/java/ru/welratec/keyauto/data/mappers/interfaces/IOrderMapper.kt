/*
 * Abstract mapper for OrderResp into OrderModel from the order subpackages; mapFromList forwards
 * to super without changing input or result.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.order.OrderResp
import ru.welratec.keyauto.domain.model.order.OrderModel

abstract class IOrderMapper: EntityMapper<OrderResp, OrderModel> {
    override fun mapFromList(list: List<OrderResp>?): List<OrderModel> {
        return super.mapFromList(list)
    }
}
