/*
 * Fixes EntityMapper's types for loan request data; the class stays abstract, and its mapFromList
 * override adds nothing, handing the possibly null list straight to the inherited implementation.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.LoanReqRespModel
import ru.welratec.keyauto.domain.model.LoanReqModel

/**
 * Maps LoanReqRespModel to LoanReqModel.
 */
abstract class ILoanRequestModelMapper: EntityMapper<LoanReqRespModel, LoanReqModel> {
    override fun mapFromList(list: List<LoanReqRespModel>?): List<LoanReqModel> {
        return super.mapFromList(list)
    }
}
