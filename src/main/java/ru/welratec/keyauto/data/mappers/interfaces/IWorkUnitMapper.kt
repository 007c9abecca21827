/*
 * Work unit mapper fixing EntityMapper's types; the override forwards the nullable list to super
 * and adds nothing.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.WorkUnitResp
import ru.welratec.keyauto.domain.model.WorkUnitModel

abstract class IWorkUnitMapper: EntityMapper<WorkUnitResp, WorkUnitModel> {
    override fun mapFromList(list: List<WorkUnitResp>?): List<WorkUnitModel> {
        return super.mapFromList(list)
    }
}
