package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.CarSellReqResp
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel

/**
 * Maps CarSellReqResp to CarEvaluationSellRequestModel.
 */
abstract class ICarSellEvaluationRequestModelMapper : EntityMapper<CarSellReqResp, CarEvaluationSellRequestModel>
