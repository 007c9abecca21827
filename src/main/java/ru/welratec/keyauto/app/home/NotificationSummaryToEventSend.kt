/*
 * Discards the notification summary and emits EventSend, so only the summary's arrival matters.
 */
package ru.welratec.keyauto.app.home

import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel

internal val NotificationSummaryToEventSend: (NotificationSummaryModel) -> HomeFeature.Effect = { _ ->
    HomeFeature.Effect.EventSend
}
