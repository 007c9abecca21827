/*
 * Turns one order unit response into an OrderUnitModel. Its works and products are both converted
 * through the injected work unit mapper.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IOrderUnitMapper
import ru.welratec.keyauto.data.mappers.interfaces.IWorkUnitMapper
import ru.welratec.keyauto.data.response.OrderUnitResp
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.OrderUnitStatus

class OrderUnitMapper(
    private val workUnitMapper: IWorkUnitMapper
) : IOrderUnitMapper() {
    override fun mapFrom(type: OrderUnitResp): OrderUnitModel {
        // The state integer indexes the OrderUnitStatus constants by declaration order and throws
        // if it is out of range. A null works or products list becomes an empty list.
        return OrderUnitModel(
            id = type.id,
            state = OrderUnitStatus.values()[type.state],
            price = type.price,
            name = type.name,
            works = type.works?.let { workUnitMapper.mapFromList(it) } ?: listOf(),
            products = type.products?.let { workUnitMapper.mapFromList(it) } ?: listOf()
        )
    }
}
