/*
 * Pairs a selected car brand filter with a flag that says whether all car models were selected,
 * and passes both through a Parcel. The filter writes its own data first, and the flag follows as
 * an int.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class CarModelFilterSelectionResult (
        val filter: SelectedFilters.SelectedCarBrandFilter,
        val isAllCarModelsSelected: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        filter.writeToParcel(dest, flags)
        dest.writeInt(if (isAllCarModelsSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarModelFilterSelectionResult>
                = object : Parcelable.Creator<CarModelFilterSelectionResult> {
            override fun createFromParcel(source: Parcel): CarModelFilterSelectionResult {
                // The filter's CREATOR must read exactly what its writeToParcel wrote. Otherwise
                // the boolean read next comes from the wrong position in the parcel.
                val filter = SelectedFilters.SelectedCarBrandFilter.CREATOR.createFromParcel(source)
                val isAllCarModelsSelected = source.readInt() != 0

                return CarModelFilterSelectionResult(filter, isAllCarModelsSelected)
            }

            override fun newArray(size: Int): Array<CarModelFilterSelectionResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
