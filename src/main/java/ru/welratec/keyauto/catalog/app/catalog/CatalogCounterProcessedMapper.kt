/*
 * Turns a counter value into a counter refreshing effect marked as processed. This is the success
 * side of CatalogCounterProcessingErrorMapper.
 */
package ru.welratec.keyauto.catalog.app.catalog

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

/**
 * Маппер преобразует [Int] к [CatalogFeature.Effect].
 */
internal object CatalogCounterProcessedMapper : (Int) -> CatalogFeature.Effect {

    override fun invoke(it: Int): CatalogFeature.Effect {
        return CatalogFeature.Effect.CounterRefreshingEffect(
            effect = DataProcessingEffect.Processed(it)
        )
    }

}
