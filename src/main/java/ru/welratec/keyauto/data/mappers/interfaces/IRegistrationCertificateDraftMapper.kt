/*
 * Abstract mapper for draft registration certificates, kept apart from
 * IRegistrationCertificateMapper because the response type differs; the mapFromList override
 * delegates to the inherited default unchanged.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.RegistrationCertificateDraftResp
import ru.welratec.keyauto.domain.model.RegistrationCertificateDraftModel

abstract class IRegistrationCertificateDraftMapper: EntityMapper<RegistrationCertificateDraftResp, RegistrationCertificateDraftModel> {
    override fun mapFromList(list: List<RegistrationCertificateDraftResp>?): List<RegistrationCertificateDraftModel> {
        return super.mapFromList(list)
    }
}
