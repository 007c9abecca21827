package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The parameter values chosen so far in the buy-back form; null means not chosen yet.
 */
@Parcelize
data class RequestBuyBackParametersModel(
    val brandId: Long?,
    val modelId: Long?,
    val yearId: Long?,
    val generationId: Long?,
    val modificationId: Long?,
    val complecationId: Long?,
    val colorId: Long?,
    val bodyTypeId: Long?,
    val doorsCountId: Long?,
    val ownersCountId: Long?
) : Parcelable
