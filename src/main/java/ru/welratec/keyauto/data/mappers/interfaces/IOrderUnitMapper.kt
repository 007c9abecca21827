/*
 * Abstract EntityMapper for order unit data; mapFromList is overridden only to delegate, so
 * results match the interface default exactly.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.OrderUnitResp
import ru.welratec.keyauto.domain.model.OrderUnitModel

abstract class IOrderUnitMapper: EntityMapper<OrderUnitResp, OrderUnitModel> {
    override fun mapFromList(list: List<OrderUnitResp>?): List<OrderUnitModel> {
        return super.mapFromList(list)
    }
}
