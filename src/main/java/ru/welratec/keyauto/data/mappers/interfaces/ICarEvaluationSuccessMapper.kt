package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.CarEvaluationSuccessResp
import ru.welratec.keyauto.domain.model.CarEvaluationSuccessModel

/**
 * Maps CarEvaluationSuccessResp to CarEvaluationSuccessModel.
 */
abstract class ICarEvaluationSuccessMapper : EntityMapper<CarEvaluationSuccessResp, CarEvaluationSuccessModel>
