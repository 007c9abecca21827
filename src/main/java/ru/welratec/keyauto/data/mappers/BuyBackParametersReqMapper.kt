/*
 * Works in the opposite direction to BuyBackParametersMapper: a BuyBackParametersModel becomes a
 * BuyBackParametersReqResp with the same label and valueId.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IBuyBackParametersReqMapper
import ru.welratec.keyauto.data.response.BuyBackParametersReqResp
import ru.welratec.keyauto.domain.model.BuyBackParametersModel

class BuyBackParametersReqMapper(): IBuyBackParametersReqMapper() {
    override fun mapFrom(type: BuyBackParametersModel): BuyBackParametersReqResp {
        return BuyBackParametersReqResp(
            label = type.label,
            valueId = type.valueId
        )
    }

}
