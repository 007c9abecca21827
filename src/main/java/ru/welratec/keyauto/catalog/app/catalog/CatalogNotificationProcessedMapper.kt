/*
 * Turns a notification summary into a notifications processing effect marked as processed, with
 * the summary carried inside unchanged. This is the success side of
 * CatalogNotificationProcessingErrorMapper.
 */
package ru.welratec.keyauto.catalog.app.catalog

import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

/**
 * Маппер преобразует [NotificationSummaryModel] к [CatalogFeature.Effect].
 */
internal object CatalogNotificationProcessedMapper : (NotificationSummaryModel) -> CatalogFeature.Effect {

    override fun invoke(it: NotificationSummaryModel): CatalogFeature.Effect {
        return CatalogFeature.Effect.NotificationsProcessingEffect(
            effect = DataProcessingEffect.Processed(it)
        )
    }

}
