/*
 * Converts a revocable company response into a RevocableCompanyModel, carrying over only its id
 * and name, with no checks or defaults applied.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IRevocableCompanyMapper
import ru.welratec.keyauto.data.response.RevocableCompanyResp
import ru.welratec.keyauto.domain.model.RevocableCompanyModel

class RevocableCompanyMapper : IRevocableCompanyMapper() {

    override fun mapFrom(type: RevocableCompanyResp) =
        RevocableCompanyModel(
            type.id,
            type.name
        )
}
