/*
 * Builds a dealership car type model from the response's id and name, passed straight through in
 * that order.
 */
package ru.welratec.keyauto.common.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipCarTypeMapper
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.server.response.DealershipResp

class DealershipCarTypeMapper : IDealershipCarTypeMapper() {
    override fun mapFrom(type: DealershipResp.CarTypeModelResp) = DealershipModel.CarTypeModel(type.id, type.name)
}
