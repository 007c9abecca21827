package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.CarCutResp
import ru.welratec.keyauto.domain.model.CarCutModel

/**
 * Maps CarCutResp to CarCutModel.
 */
abstract class ICarCutMapper : EntityMapper<CarCutResp, CarCutModel>
