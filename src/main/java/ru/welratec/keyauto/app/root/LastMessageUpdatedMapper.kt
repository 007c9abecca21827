/*
 * Carries the last message of an in-app notifications manager model into the root
 * LastMessageUpdated effect; no other field of the model is read.
 */
package ru.welratec.keyauto.app.root

import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager

internal object LastMessageUpdatedMapper : (InAppNotificationsManager.LastMessageModel) -> RootFeature.Effect {

    override fun invoke(lastMessageModel: InAppNotificationsManager.LastMessageModel): RootFeature.Effect =
        RootFeature.Effect.LastMessageUpdated(
            lastNotification = lastMessageModel.lastMessage
        )
}
