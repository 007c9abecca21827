/*
 * Typed mapper from OrderCutResp to OrderCutModel; the mapFromList override just calls the
 * inherited version with the same list.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.OrderCutResp
import ru.welratec.keyauto.domain.model.OrderCutModel

abstract class IOrderCutMapper: EntityMapper<OrderCutResp, OrderCutModel> {
    override fun mapFromList(list: List<OrderCutResp>?): List<OrderCutModel> {
        return super.mapFromList(list)
    }
}
