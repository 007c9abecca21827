/*
 * Runs the reverse direction of most mappers here: domain RegistrationCertificateModel into
 * request-side RegistrationCertificateReq; the list override only delegates to the EntityMapper
 * default.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.domain.model.RegistrationCertificateModel
import ru.welratec.keyauto.data.request.RegistrationCertificateReq

abstract class IRegistrationCertificateMapperToDto: EntityMapper<RegistrationCertificateModel, RegistrationCertificateReq> {
    override fun mapFromList(list: List<RegistrationCertificateModel>?): List<RegistrationCertificateReq> {
        return super.mapFromList(list)
    }
}
