/*
 * Wraps a CatalogCarModel from the catalog data models as a Processed result inside the
 * InfoLoading effect. It is the success counterpart of InfoLoadingFromError, which wraps request
 * failures.
 */
package ru.welratec.keyauto.app.tradein.form

import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object InfoLoadingFromCatalogCarModel : (CatalogCarModel) -> TradeInFormFeature.Effect.InfoLoading {
    override fun invoke(
        catalogCarModel: CatalogCarModel,
    ): TradeInFormFeature.Effect.InfoLoading {
        return TradeInFormFeature.Effect.InfoLoading(
            DataProcessingEffect.Processed(catalogCarModel),
        )
    }
}
