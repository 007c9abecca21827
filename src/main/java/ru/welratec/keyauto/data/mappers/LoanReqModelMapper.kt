/*
 * Builds a LoanReqModel from a loan request response. The id, uuid, state and its display text,
 * initial payment and loan period are passed through as named arguments, with no conversion or
 * defaults.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.ILoanRequestModelMapper
import ru.welratec.keyauto.data.response.LoanReqRespModel
import ru.welratec.keyauto.domain.model.LoanReqModel

class LoanReqModelMapper : ILoanRequestModelMapper() {
    override fun mapFrom(type: LoanReqRespModel): LoanReqModel {
         return  LoanReqModel(
             id = type.id,
             uuid = type.uuid,
             state = type.state,
             stateDisplay = type.stateDisplay,
             initialLoanPayment = type.initialLoanPayment,
             loanPeriod = type.loanPeriod,
         )
    }
}
