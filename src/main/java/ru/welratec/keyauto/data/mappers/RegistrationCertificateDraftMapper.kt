/*
 * Turns a draft registration certificate response into a RegistrationCertificateDraftModel,
 * filling in defaults and parsing the date.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.data.mappers.interfaces.IRegistrationCertificateDraftMapper
import ru.welratec.keyauto.data.response.RegistrationCertificateDraftResp
import ru.welratec.keyauto.domain.model.RegistrationCertificateDraftModel

class RegistrationCertificateDraftMapper : IRegistrationCertificateDraftMapper() {
    override fun mapFrom(type: RegistrationCertificateDraftResp): RegistrationCertificateDraftModel {
        // A null series or number becomes an empty string. The date is parsed with parseDate2 only
        // when present, otherwise it stays null.
        val result = RegistrationCertificateDraftModel(
            stsSeries = type.stsSeries ?: "",
            stsNumber = type.stsNumber ?: "",
            date = type.date?.let { DateUtils.parseDate2(it) }
        )

        return result
    }
}
