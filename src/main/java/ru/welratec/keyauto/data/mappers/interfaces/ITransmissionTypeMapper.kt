/*
 * Gives EntityMapper the transmission type response and model; list conversion is inherited,
 * reached through an override that forwards the possibly null list unchanged.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.TransmissionTypeResp
import ru.welratec.keyauto.domain.model.TransmissionTypeModel

abstract class ITransmissionTypeMapper: EntityMapper<TransmissionTypeResp, TransmissionTypeModel> {
    override fun mapFromList(list: List<TransmissionTypeResp>?): List<TransmissionTypeModel> {
        return super.mapFromList(list)
    }
}
