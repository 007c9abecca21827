/*
 * Parcels a payment form URL together with an email so that both can be passed between Android
 * components.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

class OrderServiceModel(
    val paymentFormUrl: String,
    val email: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(paymentFormUrl)
            writeString(email)
        }
    }

    companion object CREATOR : Parcelable.Creator<OrderServiceModel> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Both strings are read back in the order they were written, so the first read becomes
            // paymentFormUrl.
            OrderServiceModel(readString()!!, readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<OrderServiceModel?>(size)
    }
}
