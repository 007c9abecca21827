/*
 * Converts a transmission type response into a TransmissionTypeModel by creating an empty model
 * and then setting its id and name properties.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.ITransmissionTypeMapper
import ru.welratec.keyauto.data.response.TransmissionTypeResp
import ru.welratec.keyauto.domain.model.TransmissionTypeModel

class TransmissionTypeMapper : ITransmissionTypeMapper() {

    override fun mapFrom(type: TransmissionTypeResp) =
        TransmissionTypeModel().apply {
            id = type.id
            name = type.name
        }
}
