/*
 * Wraps a processed Int count in DataProcessingEffect.Processed inside a CounterRefreshingEffect,
 * which is the success case of the counter refresh.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object ProcessedCounterToEffect: (Int)-> MainFilterFeature.Effect{
    override fun invoke(model: Int): MainFilterFeature.Effect {
        return MainFilterFeature.Effect
            .CounterRefreshingEffect(
                DataProcessingEffect.Processed(model)
            )
    }
}
