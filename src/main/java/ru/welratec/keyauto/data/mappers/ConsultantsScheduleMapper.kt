/*
 * Reads only the schedule list from a ConsultantsResp and passes it to the injected
 * IScheduleMapper's mapFromList, placing the result in a ConsultantsScheduleModel. The consultants
 * in the same response are handled by ConsultantsMapper.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IConsultantsScheduleMapper
import ru.welratec.keyauto.data.mappers.interfaces.IScheduleMapper
import ru.welratec.keyauto.data.response.ConsultantsResp
import ru.welratec.keyauto.domain.model.ConsultantsScheduleModel

class ConsultantsScheduleMapper(private val scheduleMapper: IScheduleMapper): IConsultantsScheduleMapper() {

    override fun mapFrom(type: ConsultantsResp): ConsultantsScheduleModel {
        return ConsultantsScheduleModel(scheduleMapper.mapFromList(type.schedule))
    }
}
