/*
 * Abstract mapper for visit reasons; mapFromList only calls the EntityMapper default, so its
 * result depends entirely on that implementation.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.VisitReasonResp
import ru.welratec.keyauto.domain.model.VisitReasonModel

abstract class IVisitReasonMapper: EntityMapper<VisitReasonResp, VisitReasonModel> {
    override fun mapFromList(list: List<VisitReasonResp>?): List<VisitReasonModel> {
        return super.mapFromList(list)
    }
}
