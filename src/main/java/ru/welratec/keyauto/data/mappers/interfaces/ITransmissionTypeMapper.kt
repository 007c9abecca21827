package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * TransmissionTypeResp lists become TransmissionTypeModel; only the base implementation runs.
 */
abstract class ITransmissionTypeMapper: EntityMapper<TransmissionTypeResp, TransmissionTypeEntity, TransmissionTypeModel> {
    override fun mapFromList(list: List<TransmissionTypeResp>?): List<TransmissionTypeModel>? {
        return super.mapFromList(list)
    }
}
