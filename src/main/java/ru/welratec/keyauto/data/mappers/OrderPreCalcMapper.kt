/*
 * Builds an OrderPreCalcModel from the pre-calculation response, copying the service work,
 * recommendations, personal offers, discount and total prices unchanged and without any
 * arithmetic.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IOrderPreCalcMapper
import ru.welratec.keyauto.data.response.OrderPreCalcResp
import ru.welratec.keyauto.domain.model.OrderPreCalcModel

class OrderPreCalcMapper : IOrderPreCalcMapper() {
    override fun mapFrom(type: OrderPreCalcResp): OrderPreCalcModel {
        return OrderPreCalcModel(
            serviceWorkPrice = type.serviceWorkPrice,
            recommendationsPrice = type.recommendationsPrice,
            personalOffersPrice = type.personalOffersPrice,
            discountPrice = type.discountPrice,
            totalPrice = type.totalPrice
        )
    }
}
