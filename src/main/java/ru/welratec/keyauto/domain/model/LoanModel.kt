/*
 * Pairs a loan configuration with a profile in one value.
 */
package ru.welratec.keyauto.domain.model

import ru.welratec.keyauto.common.data.models.classes.ProfileModel

data class LoanModel(
    val configLoanModel: ConfigLoanModel,
    val profileModel: ProfileModel
)
