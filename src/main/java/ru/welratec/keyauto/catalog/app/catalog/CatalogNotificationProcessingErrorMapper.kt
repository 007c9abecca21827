/*
 * Turns a request error into a notifications processing effect marked as a processing error, with
 * the error carried inside unchanged. This is the failure side of
 * CatalogNotificationProcessedMapper.
 */
package ru.welratec.keyauto.catalog.app.catalog

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Маппер преобразует [RequestResult.Error] к [CatalogFeature.Effect].
 */
internal object CatalogNotificationProcessingErrorMapper : (RequestResult.Error) -> CatalogFeature.Effect {

    override fun invoke(it: RequestResult.Error): CatalogFeature.Effect {
        return CatalogFeature.Effect.NotificationsProcessingEffect(
            effect = DataProcessingEffect.ProcessingError(it)
        )
    }

}
