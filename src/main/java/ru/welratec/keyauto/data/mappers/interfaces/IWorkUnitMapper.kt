package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * WorkUnitResp to WorkUnitModel lists, through EntityMapper's mapFromList unchanged.
 */
abstract class IWorkUnitMapper: EntityMapper<WorkUnitResp, WorkUnitEntity, WorkUnitModel> {
    override fun mapFromList(list: List<WorkUnitResp>?): List<WorkUnitModel>? {
        return super.mapFromList(list)
    }
}
