/*
 * Pairs a selected city filter with a flag for whether all dealerships are chosen, and flattens
 * both into one Parcel: the filter's own fields first, then an int, which CREATOR reads back in
 * the same sequence.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class DealershipFilterSelectionResult(
    val filter: SelectedFilters.SelectedCityFilter,
    val isAllDealershipsSelected: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        filter.writeToParcel(parcel, flags)
        // The Boolean is stored as an int, 1 for true, and the reader treats any nonzero value as
        // true.
        parcel.writeInt(if (isAllDealershipsSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DealershipFilterSelectionResult> {
            override fun createFromParcel(parcel: Parcel): DealershipFilterSelectionResult {
                val filter = SelectedFilters.SelectedCityFilter.CREATOR.createFromParcel(parcel)
                val isAllSelected = parcel.readInt() != 0
                return DealershipFilterSelectionResult(filter, isAllSelected)
            }

            override fun newArray(size: Int): Array<DealershipFilterSelectionResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
