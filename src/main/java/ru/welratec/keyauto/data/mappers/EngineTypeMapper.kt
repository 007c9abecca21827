/*
 * Turns an engine type response into an EngineTypeModel by creating an empty model and copying the
 * id and name across unchanged.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IEngineTypeMapper
import ru.welratec.keyauto.data.response.EngineTypeResp
import ru.welratec.keyauto.domain.model.EngineTypeModel

class EngineTypeMapper : IEngineTypeMapper() {
    override fun mapFrom(type: EngineTypeResp): EngineTypeModel {
        val result = EngineTypeModel()
        result.id = type.id
        result.name = type.name

        return result
    }
}
