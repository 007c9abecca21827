/*
 * Describes a car booking and serializes it to a Parcel. The booking holds its visit time, payment
 * details, booked-until time, amounts and the booked catalog car. The nested car model is written
 * inline between paymentId and bookedUntil, so the reader must rebuild it at that same point.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class BookingCarDetailModel(
        var id: Long = 0,
        var visitDateTime: String = "",
        var paymentType: Int = 0,
        var paymentTypeDisplay: String = "",
        var paymentId: String = "",
        var bookingCatalogCar: BookingCatalogCarDetailModel,
        var bookedUntil: String = "",
        var transactionAmount: Double = 0.0,
        var remainingAmount: Double = 0.0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(visitDateTime)
        parcel.writeInt(paymentType)
        parcel.writeString(paymentTypeDisplay)
        parcel.writeString(paymentId)
        // The car is written without type information, so createFromParcel reads it back through
        // BookingCatalogCarDetailModel.CREATOR.
        bookingCatalogCar.writeToParcel(parcel, flags)
        parcel.writeString(bookedUntil)
        parcel.writeDouble(transactionAmount)
        parcel.writeDouble(remainingAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingCarDetailModel> {
        override fun createFromParcel(parcel: Parcel): BookingCarDetailModel {
            // The arguments follow the write order field by field. The non-null assertions hold
            // because every string field is non-nullable and so was written as a non-null value.
            return BookingCarDetailModel(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    BookingCatalogCarDetailModel.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<BookingCarDetailModel?> {
            return arrayOfNulls(size)
        }
    }
}
