package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.CarEvaluationReqResp
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel

/**
 * Maps CarEvaluationReqResp to CarEvaluationSellRequestModel.
 */
abstract class ICarEvaluationSellRequestModelMapper : EntityMapper<CarEvaluationReqResp, CarEvaluationSellRequestModel>
