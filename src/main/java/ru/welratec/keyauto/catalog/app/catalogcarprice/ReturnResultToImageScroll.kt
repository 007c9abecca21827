/*
 * Passes a returned integer result, unchanged, into the price feature as an image scroll result
 * action.
 */
package ru.welratec.keyauto.catalog.app.catalogcarprice

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object ReturnResultToImageScroll :
    (ReturnResult<Int>) -> CatalogCarPriceFeature.Action.ImageScrollResult {
    override fun invoke(it: ReturnResult<Int>): CatalogCarPriceFeature.Action.ImageScrollResult =
        CatalogCarPriceFeature.Action.ImageScrollResult(it)
}
