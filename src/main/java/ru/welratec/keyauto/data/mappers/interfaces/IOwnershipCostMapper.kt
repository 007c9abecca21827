/*
 * Fixes EntityMapper's generic types to the ownership cost response and model; the list override
 * forwards its possibly null argument to super.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.OwnershipCostResp
import ru.welratec.keyauto.domain.model.OwnershipCostModel

abstract class IOwnershipCostMapper: EntityMapper<OwnershipCostResp, OwnershipCostModel> {
    override fun mapFromList(list: List<OwnershipCostResp>?): List<OwnershipCostModel> {
        return super.mapFromList(list)
    }
}
