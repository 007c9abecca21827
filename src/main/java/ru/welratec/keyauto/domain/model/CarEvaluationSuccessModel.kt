package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The result of a sent car evaluation; [valuation] is null when no price could be found.
 */
@Parcelize
data class CarEvaluationSuccessModel(
    val brand: String?,
    val model: String?,
    val year: Int?,
    val mileage: Long?,
    val numberOfOwners: Int?,
    val status: String?,
    val vehicleId: String?,
    val valuation: CarValuationModel?,
    val avitoGrade: Boolean?
) : Parcelable
