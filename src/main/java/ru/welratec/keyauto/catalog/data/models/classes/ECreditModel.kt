/*
 * Wraps a single url string so it can travel through Android Parcels. writeToParcel writes one
 * string, and the Parcel constructor reads it back, asserting it is non-null.
 */
package ru.welratec.keyauto.catalog.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class ECreditModel(val url: String) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    ) {}

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<ECreditModel> {
        override fun createFromParcel(parcel: Parcel): ECreditModel {
            return ECreditModel(parcel)
        }

        override fun newArray(size: Int): Array<ECreditModel?> {
            return arrayOfNulls(size)
        }
    }
}
