/*
 * Wraps a request error in a ProcessingError info-loading effect, so a failed dealership info
 * request reaches the feature through the same effect as a success.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object InfoLoadingErrorToEffect : (RequestResult.Error) -> DealershipsTabsFeature.Effect {
    override fun invoke(result: RequestResult.Error) =
        DealershipsTabsFeature.Effect.InfoLoadingEffect(DataProcessingEffect.ProcessingError(result))
}
