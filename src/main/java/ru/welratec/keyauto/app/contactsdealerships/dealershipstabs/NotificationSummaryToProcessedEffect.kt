/*
 * Wraps a notification summary in a Processed notifications effect, the success counterpart of
 * RequestErrorToNotificationsEffect. Unlike NotificationSummaryToEventSend, it keeps the summary
 * data.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object NotificationSummaryToProcessedEffect : (NotificationSummaryModel) -> DealershipsTabsFeature.Effect {
    override fun invoke(result: NotificationSummaryModel) =
        DealershipsTabsFeature.Effect.NotificationsProcessingEffect(DataProcessingEffect.Processed(result))
}
