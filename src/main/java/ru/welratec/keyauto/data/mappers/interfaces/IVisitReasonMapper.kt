package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * VisitReasonResp to VisitReasonModel lists; null input handling is EntityMapper's.
 */
abstract class IVisitReasonMapper: EntityMapper<VisitReasonResp, VisitReasonEntity, VisitReasonModel> {
    override fun mapFromList(list: List<VisitReasonResp>?): List<VisitReasonModel>? {
        return super.mapFromList(list)
    }
}
