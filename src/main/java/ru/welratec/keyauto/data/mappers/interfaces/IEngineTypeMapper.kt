package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Maps EngineTypeResp lists to EngineTypeModel; null handling is the base mapper's.
 */
abstract class IEngineTypeMapper: EntityMapper<EngineTypeResp, EngineTypeEntity, EngineTypeModel> {
    override fun mapFromList(list: List<EngineTypeResp>?): List<EngineTypeModel>? {
        return super.mapFromList(list)
    }
}
