package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * OrderPreCalcResp lists become OrderPreCalcModel lists; input and result are both nullable.
 */
abstract class IOrderPreCalcMapper: EntityMapper<OrderPreCalcResp, OrderPreCalcEntity, OrderPreCalcModel> {
    override fun mapFromList(list: List<OrderPreCalcResp>?): List<OrderPreCalcModel>? {
        return super.mapFromList(list)
    }
}
