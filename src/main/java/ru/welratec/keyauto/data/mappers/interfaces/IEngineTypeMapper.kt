/*
 * Binds EntityMapper to EngineTypeResp input and EngineTypeModel output; mapFromList only forwards
 * the nullable list to the interface default, unchanged.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.EngineTypeResp
import ru.welratec.keyauto.domain.model.EngineTypeModel

abstract class IEngineTypeMapper: EntityMapper<EngineTypeResp, EngineTypeModel> {
    override fun mapFromList(list: List<EngineTypeResp>?): List<EngineTypeModel> {
        return super.mapFromList(list)
    }
}
