package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.CarResp
import ru.welratec.keyauto.domain.model.CarModel

/**
 * Maps CarResp to CarModel.
 */
abstract class ICarMapper : EntityMapper<CarResp, CarModel>
