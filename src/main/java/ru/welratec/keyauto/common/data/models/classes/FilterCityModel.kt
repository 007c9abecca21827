/*
 * Parcels a city key with its dealerships: the key, then a count, then each FilterDealershipModel
 * written through its own writeToParcel. CREATOR reads them back in that order into a mutable
 * list.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class FilterCityModel(
    val key: String,
    val dealerships: List<FilterDealershipModel>
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // The reader loops exactly this many times, so the count must match the number of elements
        // written below, or later fields of the parcel are read from the wrong offset.
        parcel.writeInt(dealerships.size)
        for (model in dealerships) {
            model.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterCityModel> {
            override fun createFromParcel(parcel: Parcel): FilterCityModel {
                val key = parcel.readString()!!
                val dealerships = mutableListOf<FilterDealershipModel>()
                val dealershipsSize = parcel.readInt()
                for (i in 0 until dealershipsSize) {
                    dealerships.add(FilterDealershipModel.CREATOR.createFromParcel(parcel))
                }
                return FilterCityModel(
                    key = key,
                    dealerships = dealerships
                )
            }

            override fun newArray(size: Int): Array<FilterCityModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
