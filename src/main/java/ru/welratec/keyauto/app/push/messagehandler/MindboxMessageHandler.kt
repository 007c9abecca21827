package ru.welratec.keyauto.app.push.messagehandler

import android.content.Context
import cloud.mindbox.mobile_sdk.Mindbox
import com.google.firebase.messaging.RemoteMessage
import ru.welratec.keyauto.app.root.RootView
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.designsystem.R as DesignSystemR

/**
 * Hands a Mindbox push to the Mindbox SDK, which shows it in the app's notification channel; a tap
 * opens [RootView] with the push's key, where IntentProcessor reads its link.
 */
class MindboxMessageHandler : RemoteMessageHandler {

    override fun handleRemoteMessage(context: Context, remoteMessage: RemoteMessage) {
        val channelId = context.getString(R.string.notification_channel_id)
        Mindbox.handleRemoteMessage(
            context,
            remoteMessage,
            channelId,
            channelId,
            DesignSystemR.drawable.notificatoin_icon,
            RootView::class.java
        )
    }
}
