/*
 * Returns the same event send effect for any notification summary. None of the summary's fields
 * are read, so only the arrival of a summary matters.
 */
package ru.welratec.keyauto.catalog.app.catalog

import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel

/**
 * Маппер преобразует [NotificationSummaryModel] к [CatalogFeature.Effect].
 */
internal object CatalogEventSendMapper : (NotificationSummaryModel) -> CatalogFeature.Effect {

    override fun invoke(it: NotificationSummaryModel): CatalogFeature.Effect {
        return CatalogFeature.Effect.EventSend
    }

}
