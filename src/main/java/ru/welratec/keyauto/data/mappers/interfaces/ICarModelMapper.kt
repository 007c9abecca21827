package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.CarModelResp
import ru.welratec.keyauto.domain.model.CarModelModel

/**
 * Maps CarModelResp to CarModelModel.
 */
abstract class ICarModelMapper : EntityMapper<CarModelResp, CarModelModel>
