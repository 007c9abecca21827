/*
 * Chooses the effect from a flag: true gives NotificationMarkedAsRead, and false gives EventSend.
 */
package ru.welratec.keyauto.app.root

internal object NotificationMarkedAsReadOrEventSendMapper : (Boolean) -> RootFeature.Effect {

    override fun invoke(isMarkedAsRead: Boolean): RootFeature.Effect =
        if (isMarkedAsRead) RootFeature.Effect.NotificationMarkedAsRead else RootFeature.Effect.EventSend
}
