package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Runs the reverse way: LoanRequestModel in, LoanRequestResp out; the Entity slot reuses
 * LoanRequestResp.
 */
abstract class ILoanRequestModelMapper: EntityMapper<LoanRequestModel, LoanRequestResp, LoanRequestResp> {
    override fun mapFromList(list: List<LoanRequestModel>?): List<LoanRequestResp>? {
        return super.mapFromList(list)
    }
}
