/*
 * Lookups over a catalog list that use the first entry whose label equals the given type and
 * ignore any later entries with the same label.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.domain.model.BuyBackCatalogListModel
import ru.welratec.keyauto.domain.model.BuyBackParametersModel
import ru.welratec.keyauto.domain.model.BuyBackParametersTypeByLabel

fun List<BuyBackCatalogListModel>.getModel(type: BuyBackParametersTypeByLabel): BuyBackParametersModel? {
    val model = this.firstOrNull { type == it.label }
    val currentValueId = model?.currentValueId
    // Returns null when no entry matches, when currentValueId is null, or when no value carries
    // that id.
    return model?.parameterValue?.firstOrNull { currentValueId != null && it.valueId == currentValueId }
}

fun List<BuyBackCatalogListModel>.getParametersList(type: BuyBackParametersTypeByLabel): List<BuyBackParametersModel> {
    // Returns an empty list when no entry matches or when the matching entry's values are null.
    return this.firstOrNull { type == it.label }?.parameterValue ?: emptyList()
}
