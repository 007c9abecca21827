/*
 * Builds a dealership location model from the response coordinates; the arguments are positional,
 * longitude first and then latitude, so their order must match the model constructor.
 */
package ru.welratec.keyauto.common.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipLocationMapper
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.server.response.DealershipResp

class DealershipLocationMapper : IDealershipLocationMapper() {
    override fun mapFrom(type: DealershipResp.LocationResp) = DealershipModel.LocationModel(type.longitude, type.latitude)
}
