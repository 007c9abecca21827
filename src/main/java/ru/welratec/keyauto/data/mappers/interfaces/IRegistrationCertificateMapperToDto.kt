package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Works on the Dto types: RegistrationCertificateDtoResp in, RegistrationCertificateDtoModel out,
 * both nullable.
 */
abstract class IRegistrationCertificateMapperToDto: EntityMapper<RegistrationCertificateDtoResp, RegistrationCertificateDtoEntity, RegistrationCertificateDtoModel> {
    override fun mapFromList(list: List<RegistrationCertificateDtoResp>?): List<RegistrationCertificateDtoModel>? {
        return super.mapFromList(list)
    }
}
