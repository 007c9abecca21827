/*
 * Pairs a display label with a value id and parcels them as a string then a long.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class BuyBackParametersModel(val label: String, val valueId: Long) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BuyBackParametersModel> {
        override fun createFromParcel(parcel: Parcel): BuyBackParametersModel {
            return BuyBackParametersModel(
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<BuyBackParametersModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Read back in the same order; a null string from the parcel would fail the non-null assertion
     * in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeLong(valueId)
    }
}
