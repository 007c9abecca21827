package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * OrderServiceResp in, OrderServiceModel out; the behaviour is exactly EntityMapper's mapFromList.
 */
abstract class IOrderServiceMapper: EntityMapper<OrderServiceResp, OrderServiceEntity, OrderServiceModel> {
    override fun mapFromList(list: List<OrderServiceResp>?): List<OrderServiceModel>? {
        return super.mapFromList(list)
    }
}
