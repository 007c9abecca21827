/*
 * Turns the result returned from car model selection into the catalog action that processes it.
 * The result, including its selected filters, is passed on as it is, with no checks here.
 */
package ru.welratec.keyauto.catalog.app.catalog

import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Маппер преобразует [ReturnResult] к [CatalogFeature.Action].
 */
internal object CatalogCarModelSelectionResultMapper : (ReturnResult<SelectedFilters>) -> CatalogFeature.Action {

    override fun invoke(
        it: ReturnResult<SelectedFilters>
    ): CatalogFeature.Action {
        return CatalogFeature.Action.ProcessCarModelSelectionResult(result = it)
    }

}
