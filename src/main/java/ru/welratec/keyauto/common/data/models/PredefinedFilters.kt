/*
 * Parcelable holder of an optional city and a list of tags. Both are written to and read from a
 * Parcel by hand.
 */
package ru.welratec.keyauto.common.data.models

import android.os.Parcel
import android.os.Parcelable

data class PredefinedFilters(
    val city: String?,
    val tags: List<String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The city is written first and the tags second. createFromParcel must read them back in
        // this same order.
        parcel.writeString(city)
        parcel.writeStringList(tags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PredefinedFilters> {
        override fun createFromParcel(parcel: Parcel) = PredefinedFilters(
            parcel.readString(),
            parcel.createStringArrayList()!!
        )

        override fun newArray(size: Int): Array<PredefinedFilters?> = arrayOfNulls(size)
    }
}
