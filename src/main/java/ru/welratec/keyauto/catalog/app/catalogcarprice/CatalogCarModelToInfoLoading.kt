/*
 * Wraps a loaded car model as a processed info-loading effect, so the price feature receives it as
 * successful data rather than as an error.
 */
package ru.welratec.keyauto.catalog.app.catalogcarprice

import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object CatalogCarModelToInfoLoading : (CatalogCarModel) -> CatalogCarPriceFeature.Effect.InfoLoading {
    override fun invoke(it: CatalogCarModel): CatalogCarPriceFeature.Effect.InfoLoading =
            CatalogCarPriceFeature.Effect.InfoLoading(DataProcessingEffect.Processed(it))
}
