/*
 * Builds a FilterKeyNameModel from the response's key and name with no checks or conversion.
 * FiltersMapper sends the response tags list through an IFilterKeyNameMapper such as this one.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterKeyNameMapper
import ru.welratec.keyauto.catalog.server.response.FilterKeyNameResp
import ru.welratec.keyauto.common.data.models.classes.FilterKeyNameModel

class FilterKeyNameMapper : IFilterKeyNameMapper() {

    override fun mapFrom(type: FilterKeyNameResp) = FilterKeyNameModel(
        key = type.key,
        name = type.name
    )
}
