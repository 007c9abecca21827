/*
 * Wraps a request error in a ProcessingError filters effect, the failure counterpart of
 * CarTypesToFiltersEffect, so a failed filter load reaches the feature as an effect.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object FiltersErrorToEffect : (RequestResult.Error) -> DealershipsTabsFeature.Effect {
    override fun invoke(result: RequestResult.Error) =
        DealershipsTabsFeature.Effect.FiltersProcessingEffect(DataProcessingEffect.ProcessingError(result))
}
