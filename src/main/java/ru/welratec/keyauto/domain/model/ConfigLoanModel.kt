/*
 * Parcelable loan limits: the minimum initial payment as text, plus optional minimum and maximum
 * loan periods.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConfigLoanModel(
    val minInitialPayment: String?,
    val minLoanPeriod: Int?,
    val maxLoanPeriod: Int?
) : Parcelable
