package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.CarInfoForAddResp
import ru.welratec.keyauto.domain.model.CarInfoForAddModel

/**
 * Maps CarInfoForAddResp to CarInfoForAddModel.
 */
abstract class ICarInfoForAddMapper : EntityMapper<CarInfoForAddResp, CarInfoForAddModel>
