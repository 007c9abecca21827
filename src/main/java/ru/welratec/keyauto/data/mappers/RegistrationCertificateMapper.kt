/*
 * Turns a registration certificate response into a RegistrationCertificateModel, copying the
 * series, number and date unchanged. Unlike the draft mapper, it applies no defaults and does no
 * date parsing.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IRegistrationCertificateMapper
import ru.welratec.keyauto.data.response.RegistrationCertificateResp
import ru.welratec.keyauto.domain.model.RegistrationCertificateModel

class RegistrationCertificateMapper : IRegistrationCertificateMapper() {
    override fun mapFrom(type: RegistrationCertificateResp): RegistrationCertificateModel {
        val result = RegistrationCertificateModel(
            stsSeries = type.stsSeries,
            stsNumber = type.stsNumber,
            date = type.date
        )

        return result
    }
}
