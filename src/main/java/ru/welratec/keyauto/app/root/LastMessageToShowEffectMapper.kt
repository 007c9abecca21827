/*
 * Takes the last message from an in-app notifications manager model and wraps it in the root
 * ShowLastMessageUpdated effect; no other field of the model is read.
 */
package ru.welratec.keyauto.app.root

import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager

internal object LastMessageToShowEffectMapper : (InAppNotificationsManager.LastMessageModel) -> RootFeature.Effect {

    override fun invoke(lastMessageModel: InAppNotificationsManager.LastMessageModel): RootFeature.Effect =
        RootFeature.Effect.ShowLastMessageUpdated(
            lastNotification = lastMessageModel.lastMessage
        )
}
