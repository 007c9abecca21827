/*
 * Copies the id and name of a city response onto a new CityModel, with no conversion.
 */
package ru.welratec.keyauto.common.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.ICityMapper
import ru.welratec.keyauto.common.server.response.CityResp
import ru.welratec.keyauto.common.ui.models.CityModel

class CityMapper : ICityMapper() {
    override fun mapFrom(type: CityResp) = CityModel().apply {
        id = type.id
        name = type.name
    }
}
