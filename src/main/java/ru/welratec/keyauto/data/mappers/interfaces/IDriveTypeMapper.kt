package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.DriveTypeResp
import ru.welratec.keyauto.domain.model.DriveTypeModel

/**
 * Maps DriveTypeResp to DriveTypeModel.
 */
abstract class IDriveTypeMapper : EntityMapper<DriveTypeResp, DriveTypeModel>
