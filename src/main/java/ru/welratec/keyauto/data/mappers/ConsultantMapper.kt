/*
 * Converts one ConsultantResp into a ConsultantModel, copying id, guid and name and replacing a
 * missing image with an empty string; ConsultantsMapper relies on it for whole lists.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IConsultantMapper
import ru.welratec.keyauto.data.response.ConsultantResp
import ru.welratec.keyauto.domain.model.ConsultantModel

class ConsultantMapper: IConsultantMapper() {

    override fun mapFrom(type: ConsultantResp): ConsultantModel {
        return ConsultantModel(
                id = type.id,
                guid = type.guid,
                name = type.name,
                image = type.image ?: ""
        )
    }
}
