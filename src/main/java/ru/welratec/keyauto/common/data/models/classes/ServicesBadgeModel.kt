/*
 * Carries a badge count and a stub flag, parceled as two ints, count first and stub second. The
 * Parcel constructor reads them back in that same order.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class ServicesBadgeModel(
    var count: Int = 0,
    var stub: Boolean = false
) : Parcelable {

    /**
     * The second int becomes true for any nonzero value, which matches the 1 or 0 that
     * writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeInt(if (stub) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServicesBadgeModel> =
            object : Parcelable.Creator<ServicesBadgeModel> {
                override fun createFromParcel(parcel: Parcel): ServicesBadgeModel {
                    return ServicesBadgeModel(parcel)
                }

                override fun newArray(size: Int): Array<ServicesBadgeModel?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Returns a badge with a count of 0 and stub set to true.
         */
        fun createFakeInstance(): ServicesBadgeModel =
            ServicesBadgeModel().apply { stub = true }
    }
}
