/*
 * Schedule mapper over EntityMapper; mapFromList forwards its nullable list to super and returns
 * that result as is.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.ScheduleResp
import ru.welratec.keyauto.domain.model.ScheduleModel

abstract class IScheduleMapper: EntityMapper<ScheduleResp, ScheduleModel> {
    override fun mapFromList(list: List<ScheduleResp>?): List<ScheduleModel> {
        return super.mapFromList(list)
    }
}
