/*
 * Converts a visit reason response into a VisitReasonModel, copying id and name plus three flags
 * for maintenance, revocable company and body repair in constructor order.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IVisitReasonMapper
import ru.welratec.keyauto.data.response.VisitReasonResp
import ru.welratec.keyauto.domain.model.VisitReasonModel

class VisitReasonMapper : IVisitReasonMapper() {

    override fun mapFrom(type: VisitReasonResp) =
        VisitReasonModel(
            type.id,
            type.name,
            type.isMaintenance,
            type.isRevocableCompany,
            type.isBodyRepair
        )
}
