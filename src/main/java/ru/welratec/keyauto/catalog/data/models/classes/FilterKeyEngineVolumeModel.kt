/*
 * Wraps one Int key in a Parcelable. writeToParcel stores the key with writeInt, and the Parcel
 * constructor reads it with readInt, so the two calls must stay paired. This is a plain class, so
 * equality is by reference.
 */
package ru.welratec.keyauto.catalog.data.models.classes

import android.os.Parcel
import android.os.Parcelable

class FilterKeyEngineVolumeModel(val key: Int): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    ) {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(key)
    }

    companion object CREATOR : Parcelable.Creator<FilterKeyEngineVolumeModel> {
        override fun createFromParcel(parcel: Parcel): FilterKeyEngineVolumeModel {
            return FilterKeyEngineVolumeModel(parcel)
        }

        override fun newArray(size: Int): Array<FilterKeyEngineVolumeModel?> {
            return arrayOfNulls(size)
        }
    }
}
