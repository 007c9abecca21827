/*
 * Parcelable wrapper that holds either a service car or a booking car detail, with Parcelize
 * generating each subclass's parcel code.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CarVariantModel : Parcelable {

    @Parcelize
    data class Service(val carModel: CarModel) : CarVariantModel()

    @Parcelize
    data class Booking(val bookingCarModel: BookingCarDetailModel) : CarVariantModel()
}
