/*
 * Carries an order's id, number, state and recommendation data between Android components by
 * flattening it into a Parcel and rebuilding it field by field. writeToParcel and
 * CREATOR.createFromParcel must visit the fields in the same order. Each of the two nullable
 * recommendation fields is preceded by an int flag so that null survives the round trip.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class OrderForPaymentModel(
    val id: Long,
    val number: String,
    val state: Int,
    val stateDisplay: String,
    val startTime: String?,
    val completionTime: String?,
    val recommendationCount: Int?,
    val recommendationsConfirm: Boolean?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(id)
            writeString(number)
            writeInt(state)
            writeString(stateDisplay)
            writeString(startTime)
            writeString(completionTime)
            // A lone 0 flag means null. Otherwise flag 1 is followed by the value, so a count of 3
            // is written as 1 then 3.
            if (recommendationCount == null)  {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(recommendationCount)
            }
            if (recommendationsConfirm == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The Boolean is stored as an int, so true goes out as 1, 1 and false as 1, 0.
                writeInt(if (recommendationsConfirm) 1 else 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<OrderForPaymentModel> {
        /**
         * Each read takes the next value in write order. For the flagged pairs the flag is read
         * first, and a 0 flag means the value read is skipped.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            OrderForPaymentModel(
                readLong(),
                readString()!!,
                readInt(),
                readString()!!,
                readString(),
                readString(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OrderForPaymentModel?>(size)
    }
}
