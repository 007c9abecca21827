/*
 * Converts a buyback catalog entry into a BuyBackCatalogListModel. It derives the label from the
 * entry's id and maps any parameter values as a list through IBuyBackParametersMapper.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IBuyBackCatalogListMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBuyBackParametersMapper
import ru.welratec.keyauto.data.response.BuyBackCatalogListResp
import ru.welratec.keyauto.domain.model.BuyBackCatalogListModel
import ru.welratec.keyauto.domain.model.BuyBackParametersTypeByLabel

class BuyBackCatalogListMapper(
    private val buyBackParameterMapper: IBuyBackParametersMapper
) : IBuyBackCatalogListMapper() {

    /**
     * A null parameterValues list stays null in the model rather than becoming an empty list, and
     * currentValueId is copied unchanged.
     */
    override fun mapFrom(type: BuyBackCatalogListResp): BuyBackCatalogListModel {
        // The raw id is kept as id even when label falls back to UNKNOWN.
        return BuyBackCatalogListModel(
            id = type.id,
            label =
                try {
                    // The label is looked up from the id, not from a label field of the response.
                    BuyBackParametersTypeByLabel.getValueByType(type.id)
                } catch (ex: IllegalArgumentException) {
                    // If the lookup rejects the id with IllegalArgumentException, the entry still
                    // maps with label UNKNOWN instead of the whole mapping failing.
                    BuyBackParametersTypeByLabel.UNKNOWN
                }
            ,
            parameterValue = type.parameterValues?.let { buyBackParameterMapper.mapFromList(it) },
            currentValueId = type.currentValueId
        )
    }

}
