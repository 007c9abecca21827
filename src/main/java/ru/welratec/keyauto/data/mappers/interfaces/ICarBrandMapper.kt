package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.CarBrandResp
import ru.welratec.keyauto.common.data.models.classes.CarBrandModel

/**
 * Maps CarBrandResp to CarBrandModel.
 */
abstract class ICarBrandMapper : EntityMapper<CarBrandResp, CarBrandModel>
