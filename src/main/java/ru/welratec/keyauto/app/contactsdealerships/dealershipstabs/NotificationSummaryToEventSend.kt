/*
 * Discards the notification summary and always yields EventSend, so only the arrival of a summary
 * matters, not its content.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel

internal object NotificationSummaryToEventSend : (NotificationSummaryModel) -> DealershipsTabsFeature.Effect {
    override fun invoke(result: NotificationSummaryModel) = DealershipsTabsFeature.Effect.EventSend
}
