/*
 * Binds EntityMapper to the revocable company response and model types; the override only restates
 * the types and calls the inherited list conversion.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.RevocableCompanyResp
import ru.welratec.keyauto.domain.model.RevocableCompanyModel

abstract class IRevocableCompanyMapper: EntityMapper<RevocableCompanyResp, RevocableCompanyModel> {
    override fun mapFromList(list: List<RevocableCompanyResp>?): List<RevocableCompanyModel> {
        return super.mapFromList(list)
    }
}
