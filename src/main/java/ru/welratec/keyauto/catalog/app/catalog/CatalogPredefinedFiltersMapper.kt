/*
 * Turns the result carrying predefined filters into the catalog action that sets them. The result
 * is passed on as it is, so any checking of its content is left to whoever handles that action.
 */
package ru.welratec.keyauto.catalog.app.catalog

import ru.welratec.keyauto.common.data.models.PredefinedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Маппер преобразует [ReturnResult] к [CatalogFeature.Action].
 */
internal object CatalogPredefinedFiltersMapper : (ReturnResult<PredefinedFilters>) -> CatalogFeature.Action {

    override fun invoke(
        it: ReturnResult<PredefinedFilters>
    ): CatalogFeature.Action {
        return CatalogFeature.Action.SetPredefinedFilters(it)
    }

}
