/*
 * Rebuilds selected-filter models from a catalog query by matching its keys against the available
 * filters. It also offers stateless helpers for slider value lists, engine volume text and
 * splitting tag filters into highlighted and ordinary groups.
 */
package ru.welratec.keyauto.catalog.util

import ru.welratec.keyauto.catalog.data.models.classes.CatalogQueryModel
import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterToggleUIModel
import ru.welratec.keyauto.common.data.models.classes.FilterCatalogModel
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters

object CatalogUtils {

    fun covertQueryToFilters(
        query: CatalogQueryModel,
        filters: FiltersModel
    ): SelectedFilters {

        // Missing price and mileage bounds become empty strings, while engine volume and power
        // bounds pass through as they are and may be null.
        val priceUpper = query.priceUpper?.toString().orEmpty()
        val priceLower = query.priceLower?.toString().orEmpty()
        val mileageUpper = query.mileageUpper?.toString().orEmpty()
        val mileageLower = query.mileageLower?.toString().orEmpty()
        val engineLower = query.volumeLower
        val engineUpper = query.volumeUpper
        val powerLower = query.powerLower
        val powerUpper = query.powerUpper

        // Each list keeps the order of the available filters rather than the query's order, and
        // query keys with no matching filter are dropped.
        val bodyTypes = filters.bodyTypes.filter { query.bodyTypes.contains(it.key) }
        val drive = filters.drive.filter { query.drive.contains(it.key) }
        val transmission = filters.transmission.filter { query.transmission.contains(it.key) }
        val tags = filters.tags.filter { query.tags.contains(it.key) }
        val colors = filters.colors.filter { query.colors.contains(it.key) }
        val yearsFilter = filters.years.filter { query.years.contains(it.key) }
        val engineTypes = filters.enginTypes.filter { query.engineTypes.contains(it.key) }

        // Keyed by brand key, so several query entries for one brand merge into one selection;
        // mutableMapOf keeps insertion order, so brands appear in the order they are first seen.
        val carModelMap = mutableMapOf<String, Pair<FilterCatalogModel, MutableList<FilterKeyModel>>>()
        // Each entry is "brandKey,modelKey"; the model part may be missing
        query.carBrands.forEach { brandQuery ->
            val parts = brandQuery.split(',', limit = 2)
            // For example, "b1,m1" gives brand "b1" and model "m1", while "b1" alone gives a null
            // model; with a limit of 2, any further commas stay in the model key.
            val brandKey = parts.getOrNull(0)
            val modelKey = parts.getOrNull(1)
            val brand = filters.catalog.firstOrNull { it.key == brandKey }
            val model = brand?.carModels?.firstOrNull { it.key == modelKey }
            // An unknown brand drops the entry, but a known brand with a missing or unknown model
            // is still selected, possibly with no models.
            if (brand != null) {
                val pair = carModelMap.getOrPut(brand.key) { Pair(brand, mutableListOf()) }
                if (model != null) {
                    pair.second.add(model)
                }
            }
        }
        val selectedCarModel = carModelMap.values.map { (brand, modelKeys) ->
            SelectedFilters.SelectedCarBrandFilter(
                carBrand = brand,
                selectedCarModels = modelKeys
            )
        }

        return SelectedFilters(
            cities = listOf(),
            carBrands = selectedCarModel,
            tags = tags,
            bodyTypes = bodyTypes,
            transmissions = transmission,
            drives = drive,
            colors = colors,
            years = yearsFilter,
            engineTypes = engineTypes,
            mileageLower = mileageLower,
            mileageUpper = mileageUpper,
            priceLower = priceLower,
            priceUpper = priceUpper,
            engineVolumeLower = engineLower,
            engineVolumeUpper = engineUpper,
            enginePowerLower = powerLower,
            enginePowerUpper = powerUpper
        )
    }

    fun calculateValues(
        lowerValue: Int, upperValue: Int, stepValue: Int
    ): List<Int> {
        // For example, 0, 10 and 4 give [0, 4, 8]; the upper value is included only when a step
        // lands on it, and a step of zero or less throws.
        return (lowerValue..upperValue step stepValue).toList()
    }

    fun mapEngineVolumeToUIValue(engineVolume: Int?): String {
        // Divides by 1000, so 1600 becomes "1.6" and 2000 becomes "2.0"; null gives an empty
        // string.
        return engineVolume?.let { (it.toDouble() / 1000.0).toString() }.orEmpty()
    }
    fun getTagsFiltersToPrioritizedTagsFilters (filters: FiltersModel, selectedFilters: SelectedFilters):
            Pair<List<FilterToggleUIModel>, List<FilterToggleUIModel>>{
        val listTagFilters = arrayListOf<FilterToggleUIModel>()
        val highlightListTagFilters = arrayListOf<FilterToggleUIModel>()
        filters.tags.forEach { model ->
            val isSelected = selectedFilters.tags.any { it.key == model.key }
            // "used" is inserted at the front and "new" appended, so the highlighted list starts
            // with "used" even when "new" comes first; other tags keep their order in the ordinary
            // list, which is returned first in the pair.
            when(model.key){
                "used" -> highlightListTagFilters.add(0, FilterToggleUIModel(model.key, "TAG", model.name, isSelected))
                "new" -> highlightListTagFilters.add(FilterToggleUIModel(model.key, "TAG", model.name, isSelected))
                else -> listTagFilters.add(FilterToggleUIModel(model.key, "TAG", model.name, isSelected))
            }
        }
        return Pair(listTagFilters, highlightListTagFilters)
    }


}
