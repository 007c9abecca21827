/*
 * Typed base for converting OrderServiceResp to OrderServiceModel; its only member calls the
 * interface default mapFromList with the list as received.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.OrderServiceResp
import ru.welratec.keyauto.domain.model.OrderServiceModel

abstract class IOrderServiceMapper: EntityMapper<OrderServiceResp, OrderServiceModel> {
    override fun mapFromList(list: List<OrderServiceResp>?): List<OrderServiceModel> {
        return super.mapFromList(list)
    }
}
