package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.CarValuationResp
import ru.welratec.keyauto.domain.model.CarValuationModel

/**
 * Maps CarValuationResp to CarValuationModel.
 */
abstract class ICarValuationMapper : EntityMapper<CarValuationResp, CarValuationModel>
