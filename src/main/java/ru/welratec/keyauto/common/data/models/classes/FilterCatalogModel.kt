/*
 * Parcels a catalog key together with its list of FilterKeyModel entries. It writes the key
 * string, then the entry count, then each entry through that entry's own writeToParcel, and
 * CREATOR follows the same sequence to rebuild the list.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class FilterCatalogModel(
    val key: String,
    val carModels: List<FilterKeyModel>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // The size prefix tells the reader exactly how many entries follow; with zero entries
        // nothing more is written, and the reader builds an empty list.
        parcel.writeInt(carModels.size)
        for (model in carModels) {
            model.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterCatalogModel> {
            override fun createFromParcel(parcel: Parcel): FilterCatalogModel {
                val key = parcel.readString()!!
                val carModels = mutableListOf<FilterKeyModel>()
                val carModelsSize = parcel.readInt()
                for (i in 0 until carModelsSize) {
                    carModels.add(FilterKeyModel.CREATOR.createFromParcel(parcel))
                }
                return FilterCatalogModel(
                    key = key,
                    carModels = carModels
                )
            }

            override fun newArray(size: Int): Array<FilterCatalogModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
