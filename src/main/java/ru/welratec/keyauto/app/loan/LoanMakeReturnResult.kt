/*
 * Carries a loan request and a profile together, and either may be null.
 */
package ru.welratec.keyauto.app.loan

import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.domain.model.LoanReqModel

data class LoanMakeReturnResult (
    val loanModel: LoanReqModel?,
    val profileModel: ProfileModel?
)
