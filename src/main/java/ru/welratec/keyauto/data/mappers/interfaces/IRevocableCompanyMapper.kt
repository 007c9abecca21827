package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * RevocableCompanyResp to RevocableCompanyModel lists, delegating straight to the EntityMapper
 * default.
 */
abstract class IRevocableCompanyMapper: EntityMapper<RevocableCompanyResp, RevocableCompanyEntity, RevocableCompanyModel> {
    override fun mapFromList(list: List<RevocableCompanyResp>?): List<RevocableCompanyModel>? {
        return super.mapFromList(list)
    }
}
