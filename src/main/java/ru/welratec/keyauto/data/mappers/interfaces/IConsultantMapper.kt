package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.ConsultantResp
import ru.welratec.keyauto.domain.model.ConsultantModel

/**
 * Maps ConsultantResp to ConsultantModel.
 */
abstract class IConsultantMapper : EntityMapper<ConsultantResp, ConsultantModel>
