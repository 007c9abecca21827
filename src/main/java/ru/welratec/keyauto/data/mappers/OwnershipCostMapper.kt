/*
 * Builds an OwnershipCostModel from the ownership cost response, copying the amount and mileage as
 * they are.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.data.mappers.interfaces.IOwnershipCostMapper
import ru.welratec.keyauto.data.response.OwnershipCostResp
import ru.welratec.keyauto.domain.model.OwnershipCostModel

class OwnershipCostMapper : IOwnershipCostMapper() {
    override fun mapFrom(type: OwnershipCostResp): OwnershipCostModel {
        // The last visit date is parsed with DateUtils.parseDate only when present and otherwise
        // stays null. A null car image becomes an empty string.
        return OwnershipCostModel(
            totalAmount = type.totalAmount,
            mileage = type.mileage,
            lastVisitDate = type.lastVisitDate?.let { DateUtils.parseDate(it) },
            carImage = type.carImage ?: ""
        )
    }
}
