/*
 * Parcels a body type key with a popularity flag, writing the key string and then an int flag,
 * which CREATOR reads back in that order.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class FilterBodyTypeModel(
    val key: String,
    val isPopular: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(if (isPopular) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterBodyTypeModel> {
            override fun createFromParcel(parcel: Parcel): FilterBodyTypeModel {
                // This throws if the key was written as null, because the constructor needs a
                // non-null String.
                val key = parcel.readString()!!
                val isPopular = parcel.readInt() != 0
                return FilterBodyTypeModel(key, isPopular)
            }

            override fun newArray(size: Int): Array<FilterBodyTypeModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
