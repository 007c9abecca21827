/*
 * Converts one bonus operation response into a BonusesOperationModel: the date goes through
 * DateUtils.parseDate, a missing type becomes an empty string, and the sum passes through
 * unchanged.
 */
package ru.welratec.keyauto.common.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.IBonusesOperationMapper
import ru.welratec.keyauto.common.data.models.classes.BonusesOperationModel
import ru.welratec.keyauto.common.server.response.BonusesOperationResp
import ru.welratec.keyauto.common.util.DateUtils

class BonusesOperationMapper : IBonusesOperationMapper() {

    override fun mapFrom(type: BonusesOperationResp) = BonusesOperationModel(
            DateUtils.parseDate(type.date),
            type.type ?: "",
            type.sum
    )

}
