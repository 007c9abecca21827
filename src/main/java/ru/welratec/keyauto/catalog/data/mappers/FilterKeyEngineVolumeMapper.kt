/*
 * Converts an engine-volume filter response into its model; the key is the only value read from
 * the response, and it is copied unchanged.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterKeyEngineVolumeMapper
import ru.welratec.keyauto.catalog.data.models.classes.FilterKeyEngineVolumeModel
import ru.welratec.keyauto.catalog.server.response.FilterKeyEngineVolumeResp

class FilterKeyEngineVolumeMapper : IFilterKeyEngineVolumeMapper() {

    override fun mapFrom(type: FilterKeyEngineVolumeResp): FilterKeyEngineVolumeModel {
        return FilterKeyEngineVolumeModel(type.key)
    }
}
