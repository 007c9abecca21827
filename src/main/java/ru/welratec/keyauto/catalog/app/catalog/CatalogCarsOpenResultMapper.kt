/*
 * Turns the result returned when the catalog cars screen is left into the catalog action that
 * processes it. The selected filters result is wrapped unchanged.
 */
package ru.welratec.keyauto.catalog.app.catalog

import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Маппер преобразует [ReturnResult] к [CatalogFeature.Action].
 */
internal object CatalogCarsOpenResultMapper : (ReturnResult<SelectedFilters>) -> CatalogFeature.Action {

    override fun invoke(it: ReturnResult<SelectedFilters>): CatalogFeature.Action {
        return CatalogFeature.Action.ProcessCatalogCarsOpenResult(result = it)
    }

}
