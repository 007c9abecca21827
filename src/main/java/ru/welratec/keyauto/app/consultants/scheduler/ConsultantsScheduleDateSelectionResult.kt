/*
 * Carries a chosen date-time and an optional consultant GUID as a Parcelable, so the result can
 * pass through Android bundles and intents.
 */
package ru.welratec.keyauto.app.consultants.scheduler

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

data class ConsultantsScheduleDateSelectionResult(
        val dateTime: DateTime,
        val consultantGuid: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ConsultantsScheduleDateSelectionResult> {

        /**
         * Reads in the same order writeToParcel writes: first the DateTime as a Serializable, then
         * the nullable string. Changing either order breaks restoring.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            ConsultantsScheduleDateSelectionResult(
                    dateTime = readSerializable() as DateTime,
                    consultantGuid = readString()
            )
        }

        override fun newArray(size: Int): Array<ConsultantsScheduleDateSelectionResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeSerializable(dateTime)
        writeString(consultantGuid)
    }
}
