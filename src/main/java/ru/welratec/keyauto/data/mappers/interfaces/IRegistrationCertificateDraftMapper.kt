package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * The Draft types, RegistrationCertificateDraftResp to RegistrationCertificateDraftModel, are kept
 * apart from the non-draft mapper's types.
 */
abstract class IRegistrationCertificateDraftMapper: EntityMapper<RegistrationCertificateDraftResp, RegistrationCertificateDraftEntity, RegistrationCertificateDraftModel> {
    override fun mapFromList(list: List<RegistrationCertificateDraftResp>?): List<RegistrationCertificateDraftModel>? {
        return super.mapFromList(list)
    }
}
