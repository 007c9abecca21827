/*
 * Holds a user's choices for a car search filter as an immutable value. Each change method returns
 * a new instance built with copy, so callers must keep the returned object; the receiver never
 * changes. Most list filters are toggled by key: a missing key is appended and a present key is
 * removed. Cities and car brands are nested entries, and the companion's string helpers render
 * their empty dealership or model lists as "all". The whole state, nested entries included, is
 * written to a Parcel in a fixed field order that createFromParcel reads back in the same order.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.designsystem.ext.toInt

/**
 * Range bounds come in two forms. Mileage and price are free text, where a blank string means
 * unset. Engine volume and power are nullable Ints, where null means unset.
 */
data class SelectedFilters(
    val cities: List<SelectedCityFilter>,
    val carBrands: List<SelectedCarBrandFilter>,
    val tags: List<FilterKeyNameModel>,
    val bodyTypes: List<FilterBodyTypeModel>,
    val transmissions: List<FilterKeyModel>,
    val drives: List<FilterKeyModel>,
    val colors: List<FilterKeyModel>,
    val years: List<FilterKeyModel>,
    val engineTypes: List<FilterKeyModel>,
    val mileageLower: String,
    val mileageUpper: String,
    val priceLower: String,
    val priceUpper: String,
    val engineVolumeLower: Int?,
    val engineVolumeUpper: Int?,
    val enginePowerLower: Int?,
    val enginePowerUpper: Int?
) : Parcelable {
    val isAnyFilterSelected: Boolean get() {
        // Strings are checked with isNotBlank, so a bound holding only spaces counts as not
        // selected.
        return cities.isNotEmpty() || carBrands.isNotEmpty() || tags.isNotEmpty() || bodyTypes.isNotEmpty() ||
                transmissions.isNotEmpty() || drives.isNotEmpty() || colors.isNotEmpty() || years.isNotEmpty() ||
                engineTypes.isNotEmpty() || mileageLower.isNotBlank() || mileageUpper.isNotBlank() ||
                priceLower.isNotBlank() || priceUpper.isNotBlank() || engineVolumeLower != null ||
                engineVolumeUpper != null || enginePowerLower != null || enginePowerUpper != null
    }

    val selectedFiltersCount: Int get() {
        // Tags add one term per selected tag. Every other list group and every lower/upper range
        // pair adds a single toInt term, however many entries or bounds it holds. A range
        // contributes when either of its bounds is set. For two tags, three colors and only
        // priceLower set, the sum is tags.size 2 plus one toInt(true) term for colors and one for
        // the price pair.
        return cities.isNotEmpty().toInt() + carBrands.isNotEmpty().toInt() + tags.size +
                bodyTypes.isNotEmpty().toInt() + transmissions.isNotEmpty().toInt() +
                drives.isNotEmpty().toInt() + colors.isNotEmpty().toInt() + years.isNotEmpty().toInt() +
                engineTypes.isNotEmpty().toInt() +
                (mileageLower.isNotBlank() || mileageUpper.isNotBlank()).toInt() +
                (priceLower.isNotBlank() || priceUpper.isNotBlank()).toInt() +
                (engineVolumeLower != null || engineVolumeUpper != null).toInt() +
                (enginePowerLower != null || enginePowerUpper != null).toInt()
    }

    /**
     * The clear methods empty a single group and leave all other groups as they are.
     */
    fun clearCities(): SelectedFilters {
        return copy(cities = emptyList())
    }
    fun clearYears(): SelectedFilters {
        return copy(years = emptyList())
    }
    fun clearTransmissions(): SelectedFilters {
        return copy(transmissions = emptyList())
    }
    fun clearDrives(): SelectedFilters {
        return copy(drives = emptyList())
    }
    fun clearEngines(): SelectedFilters {
        return copy(engineTypes = emptyList())
    }
    fun clearCarBrands(): SelectedFilters {
        return copy(carBrands = emptyList())
    }
    fun clearCarModels(): SelectedFilters {
        // Keeps every selected brand but empties its model list, which the string helpers then
        // show as all models of that brand.
        return copy(
            carBrands = carBrands.map {
                SelectedCarBrandFilter(
                    carBrand = it.carBrand,
                    selectedCarModels = emptyList()
                )
            }
        )
    }

    /**
     * Matching is by key only, so an instance with the same key but different other fields still
     * counts as selected.
     */
    fun isTagSelected(filter: FilterKeyNameModel): Boolean {
        return tags.any { it.key == filter.key }
    }

    fun isBodyTypeSelected(filter: FilterBodyTypeModel): Boolean {
        return bodyTypes.any { it.key == filter.key }
    }

    fun isTransmissionSelected(filter: FilterKeyModel): Boolean {
        return transmissions.any { it.key == filter.key }
    }

    fun isDriveSelected(filter: FilterKeyModel): Boolean {
        return drives.any { it.key == filter.key }
    }

    fun isColorSelected(filter: FilterKeyModel): Boolean {
        return colors.any { it.key == filter.key }
    }

    /**
     * Returns the first city whose key matches, or null when none does.
     */
    fun getCity(key: String): SelectedCityFilter? {
        return cities.firstOrNull { it.city.key == key }
    }
    fun getCarBrand(key: String): SelectedCarBrandFilter? {
        return carBrands.firstOrNull { it.carBrand.key == key }
    }

    companion object {
        /**
         * All lists are empty, strings are "" and numeric bounds are null, so isAnyFilterSelected
         * is false for this value.
         */
        fun empty() = SelectedFilters(
            cities = emptyList(),
            carBrands = emptyList(),
            tags = emptyList(),
            bodyTypes = emptyList(),
            transmissions = emptyList(),
            drives = emptyList(),
            colors = emptyList(),
            years = emptyList(),
            engineTypes = emptyList(),
            mileageLower = "",
            mileageUpper = "",
            priceLower = "",
            priceUpper = "",
            engineVolumeLower = null,
            engineVolumeUpper = null,
            enginePowerLower = null,
            enginePowerUpper = null
        )

        /**
         * Joins brand keys with the default ", " separator and appends the number of selected
         * models in brackets when there are any. Brand A with two models and brand B with none
         * gives "A(2), B".
         */
        fun getSelectedBrandsAsString(selectedCarBrands: List<SelectedCarBrandFilter>): String {
            return selectedCarBrands.joinToString { brand ->
                "${brand.carBrand.key}" + if (brand.selectedCarModels.isNotEmpty()) {
                    "(${brand.selectedCarModels.size})"
                } else {
                    ""
                }
            }
        }

        /**
         * An empty model list is shown as the localized all-models string, which matches how
         * rewriteCarBrandFilter stores the all-selected case. Otherwise the model keys are joined
         * with ", ".
         */
        fun getSelectedCarBrandAsString(selectedCarBrand: SelectedCarBrandFilter, context: Context): String {
            return if (selectedCarBrand.selectedCarModels.isEmpty()) {
                context.getStrings()[R.string.all_models]
            } else if (selectedCarBrand.selectedCarModels.isNotEmpty()) {
                selectedCarBrand.selectedCarModels.joinToString { model -> "${model.key}" }
            } else {
                ""
            }
        }

        /**
         * Same format as the brand summary, with the dealership count in brackets. City X with
         * three dealerships and city Y with none gives "X(3), Y".
         */
        fun getSelectedCitiesAsString(selectedCities: List<SelectedCityFilter>): String {
            return selectedCities.joinToString { city ->
                "${city.city.key}" + if (city.dealerships.isNotEmpty()) {
                    "(${city.dealerships.size})"
                } else {
                    ""
                }
            }
        }

        /**
         * An empty dealership list is shown as the localized all-dealerships string from the
         * design system resources. Otherwise the dealership full names are joined with ", ".
         */
        fun getSelectedCityAsString(selectedCity: SelectedCityFilter, context: Context): String {
            return if (selectedCity.dealerships.isEmpty()) {
                context.getStrings()[ru.welratec.keyauto.designsystem.R.string.all_dealerships]
            } else if (selectedCity.dealerships.isNotEmpty()) {
                selectedCity.dealerships.joinToString { dealership -> dealership.fullName }
            } else {
                ""
            }
        }

        /**
         * Exposed as a static field through JvmField so the Android Parcelable machinery can find
         * it on the class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedFilters> = object : Parcelable.Creator<SelectedFilters> {
            override fun createFromParcel(parcel: Parcel): SelectedFilters {
                // Reads fields in exactly the order writeToParcel writes them. Each list starts
                // with its size, followed by that many nested entries. Then come the four strings,
                // then each nullable Int as a flag followed by the value when the flag is not 0.
                // Kotlin evaluates the named arguments in the order written, which keeps the reads
                // in sequence. Reordering one side only shifts every later read.
                return SelectedFilters(
                    cities = List(parcel.readInt()) { SelectedCityFilter.CREATOR.createFromParcel(parcel) },
                    carBrands = List(parcel.readInt()) { SelectedCarBrandFilter.CREATOR.createFromParcel(parcel) },
                    tags = List(parcel.readInt()) { FilterKeyNameModel.CREATOR.createFromParcel(parcel) },
                    bodyTypes = List(parcel.readInt()) { FilterBodyTypeModel.CREATOR.createFromParcel(parcel) },
                    transmissions = List(parcel.readInt()) { FilterKeyModel.CREATOR.createFromParcel(parcel) },
                    drives = List(parcel.readInt()) { FilterKeyModel.CREATOR.createFromParcel(parcel) },
                    colors = List(parcel.readInt()) { FilterKeyModel.CREATOR.createFromParcel(parcel) },
                    years = List(parcel.readInt()) { FilterKeyModel.CREATOR.createFromParcel(parcel) },
                    engineTypes = List(parcel.readInt()) { FilterKeyModel.CREATOR.createFromParcel(parcel) },
                    mileageLower = parcel.readString()!!,
                    mileageUpper = parcel.readString()!!,
                    priceLower = parcel.readString()!!,
                    priceUpper = parcel.readString()!!,
                    engineVolumeLower = if (parcel.readInt() == 0) null else parcel.readInt(),
                    engineVolumeUpper = if (parcel.readInt() == 0) null else parcel.readInt(),
                    enginePowerLower = if (parcel.readInt() == 0) null else parcel.readInt(),
                    enginePowerUpper = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SelectedFilters?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One selected city together with the dealerships picked in it. The display helpers treat an
     * empty dealership list as all dealerships.
     */
    data class SelectedCityFilter(
        val dealerships: List<FilterDealershipModel>,
        val city: FilterCityModel
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the dealership count and entries before the city, the same order createFromParcel
         * reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(dealerships.size)
            for (dealership in dealerships) {
                dealership.writeToParcel(parcel, flags)
            }
            city.writeToParcel(parcel, flags)
        }
        /**
         * Naming the companion CREATOR makes it the static CREATOR field that Parcelable requires
         * for this nested class.
         */
        companion object CREATOR : Parcelable.Creator<SelectedCityFilter> {
            override fun createFromParcel(parcel: Parcel): SelectedCityFilter {
                return SelectedCityFilter(
                    dealerships = List(parcel.readInt()) { FilterDealershipModel.CREATOR.createFromParcel(parcel) },
                    city = FilterCityModel.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<SelectedCityFilter?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * One selected brand and the models picked for it. An empty model list is displayed as all
     * models.
     */
    data class SelectedCarBrandFilter(
        val carBrand: FilterCatalogModel,
        val selectedCarModels: List<FilterKeyModel>
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Brand first, then the model count and the models; createFromParcel mirrors this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            carBrand.writeToParcel(parcel, flags)
            parcel.writeInt(selectedCarModels.size)
            for (carModel in selectedCarModels) {
                carModel.writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<SelectedCarBrandFilter> {
            override fun createFromParcel(parcel: Parcel): SelectedCarBrandFilter {
                return SelectedCarBrandFilter(
                    carBrand = FilterCatalogModel.CREATOR.createFromParcel(parcel),
                    selectedCarModels = List(parcel.readInt()) { FilterKeyModel.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<SelectedCarBrandFilter?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Toggles one tag by key: appends it when absent and removes the first match when present.
     */
    fun rewriteTagFilter(filter: FilterKeyNameModel): SelectedFilters {
        val cache = tags.toMutableList()
        val index = cache.indexOfFirst { it.key == filter.key }
        if (index == -1) {
            cache.add(filter)
        } else {
            cache.removeAt(index)
        }
        return copy(tags = cache)
    }

    /**
     * Applies the toggle for each incoming tag in turn against the working list. A tag that
     * appears twice in the input is therefore added and then removed, and ends unchanged. For
     * current tags [a] and input [a, b], the result is [b].
     */
    fun rewriteTagFilters(filters: List<FilterKeyNameModel>): SelectedFilters {
        val cache = tags.toMutableList()
        filters.forEach { filter ->
            val index = cache.indexOfFirst { it.key == filter.key }
            if (index == -1) {
                cache.add(filter)
            } else {
                cache.removeAt(index)
            }
        }
        return copy(tags = cache).apply {
            Log.d("TEST29", "rewriteTagFilters: SelectedFilters: ${this}")
        }
    }

    fun rewriteDriveFilter(filter: FilterKeyModel): SelectedFilters {
        val cache = drives.toMutableList()
        val index = cache.indexOfFirst { it.key == filter.key }
        if (index == -1) {
            cache.add(filter)
        } else {
            cache.removeAt(index)
        }
        return copy(drives = cache)
    }

    /**
     * Same toggle as the overload above, but builds a FilterKeyModel from the bare key when
     * adding, so the new entry carries only the key.
     */
    fun rewriteDriveFilter(key: String): SelectedFilters {
        val cache = drives.toMutableList()
        val index = cache.indexOfFirst { it.key == key }
        if (index == -1) {
            cache.add(FilterKeyModel(key))
        } else {
            cache.removeAt(index)
        }
        return copy(drives = cache)
    }

    fun rewriteColorFilter(filter: FilterKeyModel): SelectedFilters {
        val cache = colors.toMutableList()
        val index = cache.indexOfFirst { it.key == filter.key }
        if (index == -1) {
            cache.add(filter)
        } else {
            cache.removeAt(index)
        }
        return copy(colors = cache)
    }

    /**
     * Years and engine types are toggled only by key string, and new keys are wrapped in
     * FilterKeyModel.
     */
    fun rewriteYearsFilter(key: String): SelectedFilters {
        val cache = years.toMutableList()
        val index = cache.indexOfFirst { it.key == key }
        if (index == -1) {
            cache.add(FilterKeyModel(key))
        } else {
            cache.removeAt(index)
        }
        return copy(years = cache)
    }

    fun rewriteEnginesFilter(key: String): SelectedFilters {
        val cache = engineTypes.toMutableList()
        val index = cache.indexOfFirst { it.key == key }
        if (index == -1) {
            cache.add(FilterKeyModel(key))
        } else {
            cache.removeAt(index)
        }
        return copy(engineTypes = cache)
    }

    fun rewriteTransmissionFilter(filter: FilterKeyModel): SelectedFilters {
        val cache = transmissions.toMutableList()
        val index = cache.indexOfFirst { it.key == filter.key }
        if (index == -1) {
            cache.add(filter)
        } else {
            cache.removeAt(index)
        }
        return copy(transmissions = cache)
    }

    fun rewriteTransmissionFilter(key: String): SelectedFilters {
        val cache = transmissions.toMutableList()
        val index = cache.indexOfFirst { it.key == key }
        if (index == -1) {
            cache.add(FilterKeyModel(key))
        } else {
            cache.removeAt(index)
        }
        return copy(transmissions = cache)
    }
    fun rewriteBodyTypeFilter(filter: FilterBodyTypeModel): SelectedFilters {
        val cache = bodyTypes.toMutableList()
        val index = cache.indexOfFirst { it.key == filter.key }
        if (index == -1) {
            cache.add(filter)
        } else {
            cache.removeAt(index)
        }
        return copy(bodyTypes = cache)
    }

    /**
     * Replaces the whole brand list with the given one, without merging.
     */
    fun rewriteCarBrandsFilter(filter: List<SelectedCarBrandFilter>): SelectedFilters {
        return copy(carBrands = filter)
    }

    /**
     * Switches to a single brand: the given brand replaces all selected brands and starts with an
     * empty model list, which is displayed as all models.
     */
    fun rewriteCarBrandFilter(filter: FilterCatalogModel): SelectedFilters {
        return copy(carBrands = listOf(SelectedCarBrandFilter(carBrand = filter, selectedCarModels = emptyList())))
    }

    /**
     * Works on the first selected brand only and returns the receiver unchanged when no brand is
     * selected. The result holds just that brand, so any further brands are dropped. Toggling
     * model m on brand A with models [m, n] leaves [n].
     */
    fun rewriteCarModelFilter(key: String): SelectedFilters {
        val currentCar = carBrands.firstOrNull() ?: return this
        val currentModels = currentCar.selectedCarModels.toMutableList()
        val index = currentModels.indexOfFirst { it.key == key }
        if (index != -1) {
            currentModels.removeAt(index)
        } else {
            currentModels.add(FilterKeyModel(key))
        }
        return copy(carBrands = listOf(SelectedCarBrandFilter(carBrand = currentCar.carBrand, selectedCarModels = currentModels)))
    }

    /**
     * Merges one brand entry by key. With isAllSelected, the stored model list is emptied to mean
     * all models. If the brand exists, isFilterCleared removes it; otherwise the entry is
     * replaced. If the brand is absent, it is appended unless isFilterCleared is set, in which
     * case the list comes back unchanged.
     */
    fun rewriteCarBrandFilter(filter: SelectedCarBrandFilter,  isFilterCleared: Boolean, isAllSelected: Boolean): SelectedFilters {
        val cache = carBrands.toMutableList()
        val index = cache.indexOfFirst { it.carBrand.key == filter.carBrand.key }
        val newList = if (isAllSelected) {
            emptyList<FilterKeyModel>()
        } else {
            filter.selectedCarModels
        }
        if (index != -1 && isFilterCleared) {
            cache.removeAt(index)
        } else if (index != -1 && !isFilterCleared) {
            cache[index] = filter.copy(
                selectedCarModels = newList
            )
        } else if (index == -1 && !isFilterCleared) {
            cache.add(filter.copy(
                selectedCarModels = newList
            ))
        }
        return copy(carBrands = cache)
    }

    /**
     * Maps each selected city to a CityModel named by its key, dropping the dealership choices.
     */
    fun citiesToModels(): List<CityModel> {
        return cities.map { CityModel(name = it.city.key) }
    }

    /**
     * Rebuilds a FilterCityModel from each city key and passes the selected dealerships as the
     * second argument.
     */
    fun toFilterCityModels(): List<FilterCityModel> {
        return cities.map { FilterCityModel(it.city.key, it.dealerships) }
    }

    /**
     * Replaces the city list wholesale with the given one.
     */
    fun rewriteCitiesFilter(filter: List<SelectedCityFilter>): SelectedFilters {
        val cache = bodyTypes.toMutableList()
        return copy(cities = filter)
    }

    /**
     * Merges one city by key, using the same cases as the brand merge. isAllDealershipsSelected
     * stores an empty dealership list, meaning all dealerships. An existing city is removed when
     * isFilterCleared is set and replaced otherwise. A missing city is appended only when the
     * filter is not cleared.
     */
    fun rewriteCityFilter(filter: SelectedCityFilter, isFilterCleared: Boolean, isAllDealershipsSelected: Boolean): SelectedFilters {
        val cache = cities.toMutableList()
        val index = cache.indexOfFirst { it.city.key == filter.city.key }
        val newList = if (isAllDealershipsSelected) {
            emptyList<FilterDealershipModel>()
        } else {
            filter.dealerships
        }
        if (index != -1 && isFilterCleared) {
            cache.removeAt(index)
        } else if (index != -1 && !isFilterCleared) {
            cache[index] = filter.copy(
                dealerships = newList
            )
        } else if (index == -1 && !isFilterCleared) {
            cache.add(filter.copy(
                dealerships = newList
            ))
        }
        return copy(cities = cache)
    }

    // Для выбора только 1 города: выбранный город заменяет прежние
    fun rewriteCityFilter(filter: SelectedCityFilter): SelectedFilters {
        return copy(cities = listOf(filter))
    }

    /**
     * Toggles a city for multi-selection. Unlike the other city methods, the match compares the
     * whole city value with equals rather than only its key. A removal drops the entry whatever
     * dealerships it held.
     */
    fun rewriteCityFilterMultiSelect(filter: SelectedCityFilter): SelectedFilters {
        val cache = cities.toMutableList()
        val index = cache.indexOfFirst { it.city == filter.city }
        if (index == -1) {
            cache.add(filter)
        } else {
            cache.removeAt(index)
        }
        return copy(cities = cache)
    }

    /**
     * Converts a CityModel into a single selected city keyed by its name, with no dealerships,
     * replacing all earlier cities.
     */
    fun rewriteCityFilter(city: CityModel): SelectedFilters {
        return copy(cities = listOf(SelectedCityFilter(city = FilterCityModel(city.name, listOf()), dealerships = listOf())))
    }


    /**
     * Bound texts are stored as given, with no parsing and no check against the opposite bound; an
     * empty string clears the bound.
     */
    fun rewriteMileageLowerFilter(filter: String): SelectedFilters {
        return copy(mileageLower = filter)
    }

    fun rewriteMileageUpperFilter(filter: String): SelectedFilters {
        return copy(mileageUpper = filter)
    }

    fun rewritePriceLowerFilter(filter: String): SelectedFilters {
        return copy(priceLower = filter)
    }

    fun rewritePriceUpperFilter(filter: String): SelectedFilters {
        return copy(priceUpper = filter)
    }

    /**
     * Looks the value up by index in the supplied option list. An index out of range or a null
     * entry returns the receiver unchanged, so these setters never reset a bound to null. With
     * values [null, 1000, 1500], index 2 sets 1500, while index 0 or 5 changes nothing.
     */
    fun rewriteVolumeLowerFilter(index: Int, volumeValues: List<Int?>): SelectedFilters {
        return volumeValues.getOrNull(index)?.let {
            copy(engineVolumeLower = volumeValues.get(index))
        } ?: this
    }

    fun rewritePowerLowerFilter(index: Int, powerValues: List<Int?>): SelectedFilters {
        return powerValues.getOrNull(index)?.let {
            copy(enginePowerLower = powerValues.get(index))
        } ?: this
    }

    /**
     * Upper bounds follow the same index rules and are not compared with the lower bound.
     */
    fun rewriteVolumeUpperFilter(index: Int, volumeValues: List<Int?>): SelectedFilters {
        return volumeValues.getOrNull(index)?.let {
            copy(engineVolumeUpper = volumeValues.get(index))
        } ?: this
    }

    fun rewritePowerUpperFilter(index: Int, powerValues: List<Int?>): SelectedFilters {
        return powerValues.getOrNull(index)?.let {
            copy(enginePowerUpper = powerValues.get(index))
        } ?: this
    }

    /**
     * With one brand, this shows its key. With several, joinToString with limit 1 shows the first
     * key followed by ", ...", giving "A, ..." for brands A and B. With none, it falls back to a
     * fixed literal.
     */
    val selectedCarBrandAsString: String get() {
        return if (carBrands.isNotEmpty()) {
            carBrands.joinToString(limit = 1) { carBrand ->
                "${carBrand.carBrand.key}"
            }
        } else {
            "Марка"
        }
    }

    /**
     * Shows only the first city's key even when several are selected; with none, it shows the
     * localized city label.
     */
    fun getSelectedCityAsString(context: Context): String {
        return if (cities.isEmpty()) {
            context.getStrings()[R.string.city]
        } else {
            cities.first().city.key
        }
    }

    /**
     * Flattens the models across all brands and shows a key only when exactly one model is
     * selected. Zero, two or more models show a fixed literal.
     */
    val selectedCarModelsAsString: String get() {
        val selectedCarModels = carBrands.flatMap { it.selectedCarModels }
        return if (selectedCarModels.size == 1) {
            "${selectedCarModels.first().key}"
        } else {
            "Модель"
        }
    }

    val selectedCarModels: List<FilterKeyModel> get() {
        return carBrands.flatMap { it.selectedCarModels }
    }

    /**
     * Lists every model offered by each selected brand's catalog entry, not only the picked ones.
     */
    val carModels: List<FilterKeyModel> get() {
        return carBrands.flatMap { it.carBrand.carModels }
    }

    /**
     * Equals selectedCarModels.size counted across all brands.
     */
    val totalSelectedCarModelsCount: Int get() {
        return carBrands.flatMap { it.selectedCarModels }.size
    }


    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the contract that createFromParcel depends on. The nine lists are each
     * written as size then entries, followed by the four strings. The four nullable Ints come
     * last, each written as 0 for null or as 1 followed by the value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cities.size)
        for (city in cities) {
            city.writeToParcel(parcel, flags)
        }
        parcel.writeInt(carBrands.size)
        for (carBrand in carBrands) {
            carBrand.writeToParcel(parcel, flags)
        }
        parcel.writeInt(tags.size)
        for (tag in tags) {
            tag.writeToParcel(parcel, flags)
        }
        parcel.writeInt(bodyTypes.size)
        for (bodyType in bodyTypes) {
            bodyType.writeToParcel(parcel, flags)
        }
        parcel.writeInt(transmissions.size)
        for (transmission in transmissions) {
            transmission.writeToParcel(parcel, flags)
        }
        parcel.writeInt(drives.size)
        for (drive in drives) {
            drive.writeToParcel(parcel, flags)
        }
        parcel.writeInt(colors.size)
        for (color in colors) {
            color.writeToParcel(parcel, flags)
        }
        parcel.writeInt(years.size)
        for (year in years) {
            year.writeToParcel(parcel, flags)
        }
        parcel.writeInt(engineTypes.size)
        for (engineType in engineTypes) {
            engineType.writeToParcel(parcel, flags)
        }
        parcel.writeString(mileageLower)
        parcel.writeString(mileageUpper)
        parcel.writeString(priceLower)
        parcel.writeString(priceUpper)
        // The presence flag lets a null bound be told apart from a stored value that happens to be
        // zero.
        if (engineVolumeLower == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(engineVolumeLower)
        }

        if (engineVolumeUpper == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(engineVolumeUpper)
        }

        if (enginePowerLower == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(enginePowerLower)
        }

        if (enginePowerUpper == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(enginePowerUpper)
        }
    }
}
