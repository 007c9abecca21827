/*
 * Converts an ActivePrepaidServiceResp into an ActivePrepaidServiceModel by copying its order id,
 * order number and balance, with no defaulting or checks.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IActivePrepaidServiceMapper
import ru.welratec.keyauto.data.response.ActivePrepaidServiceResp
import ru.welratec.keyauto.domain.model.ActivePrepaidServiceModel

class ActivePrepaidServiceMapper : IActivePrepaidServiceMapper {
    override fun mapFrom(type: ActivePrepaidServiceResp): ActivePrepaidServiceModel {
        // The values are passed by position, so their order must match the model constructor's
        // parameter order.
        return ActivePrepaidServiceModel(
            type.prepaidServiceOrderId,
            type.prepaidServiceOrderNumber,
            type.prepaidServiceOrderBalance
        )
    }

}
