/*
 * Wraps a request error in a ProcessingError notifications effect, so a failed notification load
 * reaches the feature through the same effect type as a loaded summary.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object RequestErrorToNotificationsEffect : (RequestResult.Error) -> DealershipsTabsFeature.Effect {
    override fun invoke(result: RequestResult.Error) =
        DealershipsTabsFeature.Effect.NotificationsProcessingEffect(DataProcessingEffect.ProcessingError(result))
}
