package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * OwnershipCostResp lists map to OwnershipCostModel; the override only calls super.
 */
abstract class IOwnershipCostMapper: EntityMapper<OwnershipCostResp, OwnershipCostEntity, OwnershipCostModel> {
    override fun mapFromList(list: List<OwnershipCostResp>?): List<OwnershipCostModel>? {
        return super.mapFromList(list)
    }
}
