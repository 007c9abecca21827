/*
 * Wraps a single key string so it can be passed through a Parcel: writeToParcel writes the key,
 * and CREATOR reads it back.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class FilterKeyModel(val key: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterKeyModel> = object : Parcelable.Creator<FilterKeyModel> {
            override fun createFromParcel(parcel: Parcel): FilterKeyModel {
                // If the parcel holds a null string, the !! throws, since key is non-null.
                return FilterKeyModel(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FilterKeyModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
    }
}
