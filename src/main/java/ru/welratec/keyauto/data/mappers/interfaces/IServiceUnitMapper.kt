package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * ServiceUnitResp to ServiceUnitModel; these types are distinct from those of IOrderUnitMapper and
 * IWorkUnitMapper.
 */
abstract class IServiceUnitMapper: EntityMapper<ServiceUnitResp, ServiceUnitEntity, ServiceUnitModel> {
    override fun mapFromList(list: List<ServiceUnitResp>?): List<ServiceUnitModel>? {
        return super.mapFromList(list)
    }
}
