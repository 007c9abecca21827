/*
 * Builds a CarTypeModel from a CarTypeResp, putting -1 in place of a missing id and an empty
 * string in place of a missing name.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.common.data.models.classes.CarTypeModel
import ru.welratec.keyauto.data.mappers.interfaces.ICarTypeMapper
import ru.welratec.keyauto.data.response.CarTypeResp

class CarTypeMapper : ICarTypeMapper() {

    override fun mapFrom(type: CarTypeResp): CarTypeModel {
        return CarTypeModel(type.id ?: -1, type.name ?: "")
    }
}
