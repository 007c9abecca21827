/*
 * Holds a dealership filter selection as three read-only lists: cities, car types and car brands.
 * The rewrite methods return a new instance through copy and leave this one unchanged. Parceling
 * writes each list as its size followed by its elements, and CREATOR reads the three lists back in
 * the same order: cities, then types, then brands. empty() supplies a starting state with nothing
 * selected.
 */
package ru.welratec.keyauto.common.data.models.classes

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import ru.welratec.keyauto.common.ui.models.CityModel

data class DealershipFiltersModel(
    val cities: List<CityModel>,
    val carTypes: List<CarTypeModel>,
    val carBrands: List<CarBrandModel>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each count prefix tells the reader how many elements to consume before the next list
        // starts, so reordering these blocks would misalign every later read.
        parcel.writeInt(cities.size)
        cities.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(carTypes.size)
        carTypes.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(carBrands.size)
        carBrands.forEach { it.writeToParcel(parcel, flags) }
    }

    fun isAnyFilterSelected() =
        cities.isNotEmpty() || carTypes.isNotEmpty() || carBrands.isNotEmpty()

    /**
     * A brand is shown by name only when exactly one is selected; zero brands, or two or more,
     * fall back to the fixed label.
     */
    fun getSelectedCarBrandAsString(): String =
        when {
            carBrands.isNotEmpty() && carBrands.size == 1 -> carBrands.first().name
            else -> "Бренды"
        }

    fun getSelectedCityAsString(): String =
        when {
            cities.isNotEmpty() && cities.size == 1 -> cities.first().name
            else -> "Город"
        }

    fun rewriteCities(items: List<CityModel>): DealershipFiltersModel =
        copy(cities = items)

    fun rewriteCarBrands(items: List<CarBrandModel>): DealershipFiltersModel {
        return copy(carBrands = items)
    }

    // Toggles the car type: adds it when absent, removes it when already selected.
    fun rewriteCarType(item: CarTypeModel): DealershipFiltersModel {
        val updatedList = carTypes.toMutableList()
        // Matching is by id alone, so an item whose id is already present is removed even if its
        // name differs. For example, with ids [1, 2], an item with id 2 is found at index 1 and
        // the list becomes [1], while an item with id 3 gives -1 and the list becomes [1, 2, 3].
        val indexToRemove = updatedList.indexOfFirst { it.id == item.id }
        if (indexToRemove == -1) {
            updatedList.add(item)
        } else {
            updatedList.removeAt(indexToRemove)
        }
        return copy(carTypes = updatedList)
    }

    fun isCarTypeSelected(id: Long): Boolean {
        return carTypes.find { it.id == id } != null
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DealershipFiltersModel> {
            override fun createFromParcel(parcel: Parcel): DealershipFiltersModel {
                return DealershipFiltersModel(
                    parcel.readInt().let { size ->
                        List(size) {
                            parcelableCreator<CityModel>().createFromParcel(parcel)
                        }
                    },
                    parcel.readInt().let { size ->
                        List(size) {
                            CarTypeModel.CREATOR.createFromParcel(parcel)
                        }
                    },
                    parcel.readInt().let { size ->
                        List(size) {
                            CarBrandModel.CREATOR.createFromParcel(parcel)
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<DealershipFiltersModel?> {
                return arrayOfNulls(size)
            }
        }

        fun empty(): DealershipFiltersModel =
            DealershipFiltersModel(
                cities = emptyList(),
                carTypes = emptyList(),
                carBrands = emptyList()
            )
    }
}
