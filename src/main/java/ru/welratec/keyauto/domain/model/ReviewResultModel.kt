package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A dealership review; [date] is the server's creation time string.
 */
@Parcelize
data class ReviewResultModel(
    val id: Long,
    val dealerId: Long,
    val rating: Int,
    val userName: String,
    val date: String,
    var orderId: Long? = null,
    var message: String = ""
) : Parcelable
