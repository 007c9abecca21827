/*
 * Abstract mapper for service unit data; its mapFromList adds no logic beyond calling the
 * EntityMapper default with the same list.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.ServiceUnitResp
import ru.welratec.keyauto.domain.model.ServiceUnitModel

abstract class IServiceUnitMapper: EntityMapper<ServiceUnitResp, ServiceUnitModel> {
    override fun mapFromList(list: List<ServiceUnitResp>?): List<ServiceUnitModel> {
        return super.mapFromList(list)
    }
}
