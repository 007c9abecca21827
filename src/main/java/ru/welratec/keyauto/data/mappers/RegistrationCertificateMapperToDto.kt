/*
 * Converts a RegistrationCertificateModel into the RegistrationCertificateReq request object,
 * copying the series, number and date unchanged. It works in the reverse direction of
 * RegistrationCertificateMapper, which builds the model from the response.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IRegistrationCertificateMapperToDto
import ru.welratec.keyauto.data.request.RegistrationCertificateReq
import ru.welratec.keyauto.domain.model.RegistrationCertificateModel

class RegistrationCertificateMapperToDto : IRegistrationCertificateMapperToDto() {
    override fun mapFrom(type: RegistrationCertificateModel): RegistrationCertificateReq {
        val result = RegistrationCertificateReq(
            stsSeries = type.stsSeries,
            stsNumber = type.stsNumber,
            date = type.date
        )
        return result
    }
}
