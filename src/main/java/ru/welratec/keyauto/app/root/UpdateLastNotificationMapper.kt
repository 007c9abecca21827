/*
 * Wraps the whole last-message model, not just its message, in an UpdateLastNotification action
 * for the root feature.
 */
package ru.welratec.keyauto.app.root

import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager

internal object UpdateLastNotificationMapper : (InAppNotificationsManager.LastMessageModel) -> RootFeature.Action.UpdateLastNotification {

    override fun invoke(it: InAppNotificationsManager.LastMessageModel): RootFeature.Action.UpdateLastNotification =
        RootFeature.Action.UpdateLastNotification(it)
}
