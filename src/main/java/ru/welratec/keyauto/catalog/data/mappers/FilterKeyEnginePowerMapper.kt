/*
 * Converts an engine-power filter response into its model; the key is the only value read from the
 * response, and it is copied unchanged.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterKeyEnginePowerMapper
import ru.welratec.keyauto.catalog.data.models.classes.FilterKeyEnginePowerModel
import ru.welratec.keyauto.catalog.server.response.FilterKeyEnginePowerResp

class FilterKeyEnginePowerMapper : IFilterKeyEnginePowerMapper() {

    override fun mapFrom(type: FilterKeyEnginePowerResp): FilterKeyEnginePowerModel {
        return FilterKeyEnginePowerModel(type.key)
    }
}
