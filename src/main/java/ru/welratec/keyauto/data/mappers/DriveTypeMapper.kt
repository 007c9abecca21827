/*
 * Turns a drive type response into a DriveTypeModel by creating an empty model and copying the id
 * and name across unchanged.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IDriveTypeMapper
import ru.welratec.keyauto.data.response.DriveTypeResp
import ru.welratec.keyauto.domain.model.DriveTypeModel

class DriveTypeMapper : IDriveTypeMapper() {
    override fun mapFrom(type: DriveTypeResp): DriveTypeModel {
        val result = DriveTypeModel()
        result.id = type.id
        result.name = type.name

        return result
    }
}
