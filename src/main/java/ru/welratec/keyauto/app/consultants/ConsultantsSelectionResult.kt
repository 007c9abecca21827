/*
 * Packs an optional consultant and a date-time into a Parcel and rebuilds them from one. The order
 * is a 0/1 presence flag, then the consultant only when the flag is 1, then the date-time as a
 * Serializable.
 */
package ru.welratec.keyauto.app.consultants

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

import ru.welratec.keyauto.domain.model.ConsultantModel

data class ConsultantsSelectionResult(
    val consultant: ConsultantModel?,
    val dateTime: DateTime
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ConsultantsSelectionResult> {
            override fun createFromParcel(parcel: Parcel) = ConsultantsSelectionResult(
                consultant = if (parcel.readInt() == 0) null else parcel.readParcelable(ConsultantModel::class.java.classLoader),
                dateTime = parcel.readSerializable() as DateTime
            )

            override fun newArray(size: Int) = arrayOfNulls<ConsultantsSelectionResult?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (consultant == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeParcelable(consultant, flags)
        }
        parcel.writeSerializable(dateTime)
    }
}
