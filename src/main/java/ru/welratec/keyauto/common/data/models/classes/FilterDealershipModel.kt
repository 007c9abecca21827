/*
 * Carries a dealership's key, name and street through a Parcel and builds a display label from the
 * name and street. writeToParcel writes the fields in constructor order, and CREATOR reads them
 * back in that same order, so both sides must change together.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class FilterDealershipModel(val key: String, val name: String, val street: String) : Parcelable {
    /**
     * Blank parts are dropped so no stray comma appears. For example, name "North" with a blank
     * street gives "North", and both filled give "North, Main St".
     */
    val fullName: String get() {
        return if (name.isBlank() && street.isBlank())
            ""
        else if (name.isBlank())
            street
        else if (street.isBlank())
            name
        else
            name + ", " + street;
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterDealershipModel> = object : Parcelable.Creator<FilterDealershipModel> {
            override fun createFromParcel(parcel: Parcel): FilterDealershipModel {
                return FilterDealershipModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FilterDealershipModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(name)
        dest.writeString(street)
    }
}
