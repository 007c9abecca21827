/*
 * Turns a loan config's period bounds into a term-picker model, with one TermModel per year in the
 * inclusive range.
 */
@file:JvmName("TermLoanDelegateKt")

package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.domain.model.ConfigLoanModel
import ru.welratec.keyauto.ui.models.TermModel

fun ConfigLoanModel.toTermLoanUiModel(): TermLoanUiModel {
    val terms = mutableListOf<TermModel>()

    val minPeriod = minLoanPeriod
    val maxPeriod = maxLoanPeriod

    // A missing bound, or a minimum above the maximum, yields an empty list; a minimum of 1 and a
    // maximum of 3 give years 1, 2 and 3.
    if (minPeriod != null && maxPeriod != null && minPeriod <= maxPeriod) {
        for (year in minPeriod..maxPeriod) {
            terms += TermModel(year)
        }
    }

    return TermLoanUiModel(terms = terms)
}
