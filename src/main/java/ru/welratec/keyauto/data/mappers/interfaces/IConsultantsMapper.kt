package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.ConsultantsResp
import ru.welratec.keyauto.domain.model.ConsultantsModel

/**
 * Maps ConsultantsResp to ConsultantsModel.
 */
abstract class IConsultantsMapper : EntityMapper<ConsultantsResp, ConsultantsModel>
