/*
 * Converts one work unit response into a WorkUnitModel, copying only its name and price in
 * constructor order.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IWorkUnitMapper
import ru.welratec.keyauto.data.response.WorkUnitResp
import ru.welratec.keyauto.domain.model.WorkUnitModel

class WorkUnitMapper : IWorkUnitMapper() {

    override fun mapFrom(type: WorkUnitResp) =
        WorkUnitModel(
            type.name,
            type.price
        )
}
