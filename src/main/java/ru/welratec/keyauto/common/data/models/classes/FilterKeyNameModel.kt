/*
 * Holds a key and name pair that travels through a Parcel. writeToParcel writes the key and then
 * the name, and CREATOR reads them back in that order.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class FilterKeyNameModel(val key: String, val name: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterKeyNameModel> = object : Parcelable.Creator<FilterKeyNameModel> {
            override fun createFromParcel(parcel: Parcel): FilterKeyNameModel {
                // Arguments are evaluated left to right, so the first read becomes the key and the
                // second becomes the name.
                return FilterKeyNameModel(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FilterKeyNameModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(name)
    }
}
