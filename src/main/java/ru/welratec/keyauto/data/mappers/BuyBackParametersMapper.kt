/*
 * Converts one buyback parameter response into a BuyBackParametersModel by copying its label and
 * valueId, and BuyBackCatalogListMapper reaches it through mapFromList.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IBuyBackParametersMapper
import ru.welratec.keyauto.data.response.BuyBackParametersResp
import ru.welratec.keyauto.domain.model.BuyBackParametersModel

class BuyBackParametersMapper(): IBuyBackParametersMapper() {
    override fun mapFrom(type: BuyBackParametersResp): BuyBackParametersModel {
        return BuyBackParametersModel(
            label = type.label,
            valueId = type.valueId
        )
    }

}
