/*
 * Pairs a transmission type id with its name and lets it travel through a Parcel, always as id
 * first, then name.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class TransmissionTypeModel(var id: Long = 0, var name: String = "") : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcelOut: Parcel, flags: Int) = with(parcelOut) {
        writeLong(id)
        writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransmissionTypeModel>
                = object : Parcelable.Creator<TransmissionTypeModel> {

            override fun createFromParcel(parcelIn: Parcel): TransmissionTypeModel = with(parcelIn) {
                TransmissionTypeModel(
                    id = readLong(),
                    name = readString()!!
                )
            }

            override fun newArray(size: Int): Array<TransmissionTypeModel?> = arrayOfNulls(size)
        }
    }
}
