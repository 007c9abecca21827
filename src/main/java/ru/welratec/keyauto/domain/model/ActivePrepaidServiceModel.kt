/*
 * Holds an active prepaid service order's id, number and optional balance, and lets Android pass
 * it between components through a Parcel. writeToParcel and CREATOR.createFromParcel must handle
 * these three fields in the same order.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ActivePrepaidServiceModel(
        var prepaidServiceOrderId: Long = 0,
        var prepaidServiceOrderNumber: String = "",
        var prepaidServiceOrderBalance: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(prepaidServiceOrderId)
        parcel.writeString(prepaidServiceOrderNumber)
        parcel.writeString(prepaidServiceOrderBalance)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivePrepaidServiceModel>
    {
        override fun createFromParcel(parcel: Parcel): ActivePrepaidServiceModel {
            return ActivePrepaidServiceModel(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ActivePrepaidServiceModel?> {
            return arrayOfNulls(size)
        }
    }
}
