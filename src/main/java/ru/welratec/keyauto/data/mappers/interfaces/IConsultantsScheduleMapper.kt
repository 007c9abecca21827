package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.ConsultantsResp
import ru.welratec.keyauto.domain.model.ConsultantsScheduleModel

/**
 * Maps ConsultantsResp to ConsultantsScheduleModel.
 */
abstract class IConsultantsScheduleMapper : EntityMapper<ConsultantsResp, ConsultantsScheduleModel>
