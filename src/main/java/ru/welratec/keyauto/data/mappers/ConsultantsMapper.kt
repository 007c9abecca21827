/*
 * Wraps the consultants list of a ConsultantsResp in a ConsultantsModel by handing that list to
 * the injected IConsultantMapper through mapFromList. The schedule in the same response is left to
 * ConsultantsScheduleMapper.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IConsultantMapper
import ru.welratec.keyauto.data.mappers.interfaces.IConsultantsMapper
import ru.welratec.keyauto.data.response.ConsultantsResp
import ru.welratec.keyauto.domain.model.ConsultantsModel

class ConsultantsMapper(private val consultantMapper: IConsultantMapper): IConsultantsMapper() {

    override fun mapFrom(type: ConsultantsResp): ConsultantsModel {
        return ConsultantsModel(consultants = consultantMapper.mapFromList(type.consultants))
    }
}
