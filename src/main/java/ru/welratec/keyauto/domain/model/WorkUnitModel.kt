/*
 * Represents a named unit of work with an optional price. It formats that price for display and
 * parcels it, writing a presence marker ahead of the nullable price.
 */
package ru.welratec.keyauto.domain.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import ru.welratec.keyauto.common.util.CommonUtils

data class WorkUnitModel(var name: String, var price: Double?) : Parcelable {

    /**
     * Returns an empty string when price is null or when CommonUtils.formatPrice returns null, and
     * the formatted text otherwise. The inner return leaves the function directly.
     */
    fun formatPrice(context: Context): String {
        return price?.let {
            return CommonUtils.formatPrice(context, it, true) ?: ""
        } ?: ""
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcelOut: Parcel, flags: Int) {
        parcelOut.writeString(name)
        // A 0/1 marker precedes the price because writeDouble cannot encode null. Price 1500.0
        // writes 1 then 1500.0, while a null price writes only 0.
        if (price == null) {
            parcelOut.writeInt(0)
        } else {
            parcelOut.writeInt(1)
            parcelOut.writeDouble(price!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkUnitModel> = object : Parcelable.Creator<WorkUnitModel> {
            override fun createFromParcel(parcelIn: Parcel): WorkUnitModel {
                return WorkUnitModel(
                    name = parcelIn.readString()!!,
                    price = if (parcelIn.readInt() == 0) null
                            else parcelIn.readDouble()
                )
            }

            override fun newArray(size: Int): Array<WorkUnitModel?> = arrayOfNulls(size)
        }
    }
}
