/*
 * Turns the result returned from city selection into the catalog action that processes it. The
 * result, with its selected filters, is wrapped unchanged and checked nowhere here.
 */
package ru.welratec.keyauto.catalog.app.catalog

import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Маппер преобразует [ReturnResult] к [CatalogFeature.Action].
 */
internal object CatalogCitySelectionResultMapper : (ReturnResult<SelectedFilters>) -> CatalogFeature.Action {

    override fun invoke(
        it: ReturnResult<SelectedFilters>
    ): CatalogFeature.Action {
        return CatalogFeature.Action.ProcessCitySelectionResult(result = it)
    }

}
