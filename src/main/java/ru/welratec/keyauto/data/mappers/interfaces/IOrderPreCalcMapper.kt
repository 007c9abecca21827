/*
 * Narrows EntityMapper to pre-calculation order data; the override keeps the nullable list
 * signature and returns exactly what the inherited mapFromList returns.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.OrderPreCalcResp
import ru.welratec.keyauto.domain.model.OrderPreCalcModel

abstract class IOrderPreCalcMapper: EntityMapper<OrderPreCalcResp, OrderPreCalcModel> {
    override fun mapFromList(list: List<OrderPreCalcResp>?): List<OrderPreCalcModel> {
        return super.mapFromList(list)
    }
}
