/*
 * Wraps one Double key in a Parcelable. writeToParcel stores the key with writeDouble, and the
 * Parcel constructor reads it with readDouble, so the two calls must stay paired. This is a plain
 * class, so equality is by reference.
 */
package ru.welratec.keyauto.catalog.data.models.classes

import android.os.Parcel
import android.os.Parcelable

class FilterKeyEnginePowerModel(val key: Double): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble()
    ) {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(key)
    }

    companion object CREATOR : Parcelable.Creator<FilterKeyEnginePowerModel> {
        override fun createFromParcel(parcel: Parcel): FilterKeyEnginePowerModel {
            return FilterKeyEnginePowerModel(parcel)
        }

        override fun newArray(size: Int): Array<FilterKeyEnginePowerModel?> {
            return arrayOfNulls(size)
        }
    }
}
