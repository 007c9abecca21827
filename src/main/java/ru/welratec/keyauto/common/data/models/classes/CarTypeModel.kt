/*
 * Carries a car type id and name through an Android Parcel; writeToParcel writes the id and then
 * the name, and CREATOR reads them back in that same order, so both sides must change together.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class CarTypeModel(
    var id: Long,
    var name: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarTypeModel> {
            override fun createFromParcel(parcel: Parcel): CarTypeModel {
                return CarTypeModel(
                    parcel.readLong(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CarTypeModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
