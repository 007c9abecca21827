/*
 * Carries an order ID, a payment form URL and an email between Android components through a
 * Parcel, written and read in that order.
 */
package ru.welratec.keyauto.catalog.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class OrderCatalogCarModel(val orderID: Long, val paymentFormUrl: String, val email: String) : Parcelable {

    /**
     * The as String casts throw if the parcel yields a null string.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString() as String, parcel.readString() as String)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orderID)
        parcel.writeString(paymentFormUrl)
        parcel.writeString(email)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OrderCatalogCarModel> {
        override fun createFromParcel(parcel: Parcel) = OrderCatalogCarModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<OrderCatalogCarModel>(size)
    }
}
