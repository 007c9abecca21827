/*
 * Carries one booking's visit time, payment details, booked-until time, amount, car and
 * transmission as a Parcelable value, letting it pass between Android components.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from the constructor properties; catalogCar and transmission
 * have no defaults, so callers must pass them, even as null.
 */
@Parcelize
data class BookingCarModel(
    var id: Long = 0,
    var visitDateTime: String = "",
    var paymentType: String = "",
    var paymentTypeDisplay: String = "",
    var paymentId: String = "",
    val catalogCar: BookingCatalogCarModel?,
    var bookedUntil:String = "",
    var transactionAmount : Double = 0.0,
    var transmission: TransmissionTypeModel?,

) : Parcelable
