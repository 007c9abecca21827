/*
 * Maps registration certificate responses to the domain model; IRegistrationCertificateMapperToDto
 * runs the opposite way for the same model, and mapFromList here just calls super.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.RegistrationCertificateResp
import ru.welratec.keyauto.domain.model.RegistrationCertificateModel

abstract class IRegistrationCertificateMapper: EntityMapper<RegistrationCertificateResp, RegistrationCertificateModel> {
    override fun mapFromList(list: List<RegistrationCertificateResp>?): List<RegistrationCertificateModel> {
        return super.mapFromList(list)
    }
}
