/*
 * Describes a visit reason: an id, a name and three yes/no flags for maintenance, revocable
 * company and body repair. It travels through a Parcel in a fixed field order.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class VisitReasonModel(
    val id: Long,
    val name: String,
    val isMaintenance: Boolean,
    val isRevocableCompany: Boolean,
    val isBodyRepair: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcelOut: Parcel, flags: Int) {
        with(parcelOut) {
            writeLong(id)
            writeString(name)
            // Each Boolean is stored as an int, 1 for true and 0 for false. A reason with only
            // body repair set writes 0, 0, 1 after the name.
            writeInt(if (isMaintenance) 1 else 0)
            writeInt(if (isRevocableCompany) 1 else 0)
            writeInt(if (isBodyRepair) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisitReasonModel> = object : Parcelable.Creator<VisitReasonModel> {
            override fun createFromParcel(parcelIn: Parcel): VisitReasonModel = with(parcelIn) {
                VisitReasonModel(
                    id = readLong(),
                    name = readString()!!,
                    isMaintenance = readInt() != 0,
                    isRevocableCompany = readInt() != 0,
                    isBodyRepair = readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<VisitReasonModel?> = arrayOfNulls(size)
        }
    }
}
