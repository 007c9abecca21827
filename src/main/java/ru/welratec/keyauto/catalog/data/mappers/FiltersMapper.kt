/*
 * Converts a whole filters response into a FiltersModel by handing each response field to an
 * injected sub-mapper and putting the results into the model's matching property. Lists go through
 * mapFromList, and the four single engine bounds go through mapFrom. The model property enginTypes
 * is filled from the response field engineTypes. The seven mappers arrive once through the
 * constructor and are only read afterwards, so this class keeps no state between calls.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterBodyTypeMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterCatalogMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterCityMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterKeyEnginePowerMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterKeyEngineVolumeMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterKeyMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterKeyNameMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFiltersMapper
import ru.welratec.keyauto.catalog.data.models.classes.FilterKeyEnginePowerModel
import ru.welratec.keyauto.catalog.data.models.classes.FilterKeyEngineVolumeModel
import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.catalog.server.response.FiltersResp

/**
 * Depends only on the abstract mapper types, so any subclass, including a test double, can be
 * passed in. The catalog, city, body-type and key-name mappers each feed one model property.
 * filterKeyMapper feeds five properties. The power and volume mappers each feed a from/to pair.
 */
class FiltersMapper(
    private val filterCatalogMapper: IFilterCatalogMapper,
    private val filterCityMapper: IFilterCityMapper,
    private val filterBodyTypeMapper: IFilterBodyTypeMapper,
    private val filterKeyNameMapper: IFilterKeyNameMapper,
    private val filterKeyMapper: IFilterKeyMapper,
    private val filterKeyEnginePowerMapper: IFilterKeyEnginePowerMapper,
    private val filterKeyEngineVolumeMapper: IFilterKeyEngineVolumeMapper
) : IFiltersMapper() {

    /**
     * One filterKeyMapper maps transmission, drive, colors, years and engineTypes, so all five
     * response lists must share its input type. Each engine bound is a single value cast to its
     * model class, and a result of any other type throws ClassCastException.
     */
    override fun mapFrom(type: FiltersResp) = FiltersModel(
        catalog = filterCatalogMapper.mapFromList(type.catalog),
        cities = filterCityMapper.mapFromList(type.cities),
        tags = filterKeyNameMapper.mapFromList(type.tags),
        bodyTypes = filterBodyTypeMapper.mapFromList(type.bodyTypes),
        transmission = filterKeyMapper.mapFromList(type.transmission),
        drive = filterKeyMapper.mapFromList(type.drive),
        colors = filterKeyMapper.mapFromList(type.colors),
        years = filterKeyMapper.mapFromList(type.years),
        enginTypes = filterKeyMapper.mapFromList(type.engineTypes),
        enginePowerFrom = filterKeyEnginePowerMapper.mapFrom(type.enginePowerFrom) as FilterKeyEnginePowerModel,
        enginePowerTo = filterKeyEnginePowerMapper.mapFrom(type.enginePowerTo) as FilterKeyEnginePowerModel,
        engineVolumeFrom = filterKeyEngineVolumeMapper.mapFrom(type.engineVolumeFrom) as FilterKeyEngineVolumeModel,
        engineVolumeTo = filterKeyEngineVolumeMapper.mapFrom(type.engineVolumeTo) as FilterKeyEngineVolumeModel
    )
}
