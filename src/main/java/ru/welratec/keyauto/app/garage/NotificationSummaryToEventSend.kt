/*
 * Turns any notification summary into the single EventSend effect. The summary's contents are
 * ignored, so only the arrival of a value matters.
 */
package ru.welratec.keyauto.app.garage

import ru.welratec.keyauto.app.garage.GarageFeature.Effect
import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel

internal object NotificationSummaryToEventSend
    : Function1<NotificationSummaryModel, Effect.EventSend> {
    override fun invoke(it: NotificationSummaryModel): Effect.EventSend {
        return Effect.EventSend
    }
}
