package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.CarTypeResp
import ru.welratec.keyauto.common.data.models.classes.CarTypeModel

/**
 * Maps CarTypeResp to CarTypeModel.
 */
abstract class ICarTypeMapper : EntityMapper<CarTypeResp, CarTypeModel>
