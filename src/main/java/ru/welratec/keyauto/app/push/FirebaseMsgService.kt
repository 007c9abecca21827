/*
 * Receives Firebase Cloud Messaging events. Each incoming message goes to a handler chosen by
 * whether Mindbox recognizes it as its own push. Each new registration token is stored on the user
 * manager and forwarded to Mindbox. Dependencies come from the application-wide Kodein container,
 * and the shared notification and request-code counters are passed into every app-side handler.
 */
package ru.welratec.keyauto.app.push

import cloud.mindbox.mindbox_firebase.MindboxFirebase
import cloud.mindbox.mobile_sdk.Mindbox
import cloud.mindbox.mobile_sdk.pushes.MindboxPushService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.atomic.AtomicInteger
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.welratec.keyauto.app.push.messagehandler.KeyautoMessageHandler
import ru.welratec.keyauto.app.push.messagehandler.MindboxMessageHandler
import ru.welratec.keyauto.app.push.messagehandler.RemoteMessageHandler
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.core.BaseApp

class FirebaseMsgService : FirebaseMessagingService(), DIAware {

    /**
     * Resolved lazily from the application instance, so the container is only read once the
     * service first injects a dependency.
     */
    override val di: DI by lazy { BaseApp.appInstance.di }

    private val analyticManager: AnalyticsManager by instance()
    private val userManager: UserManager by instance()

    /**
     * Shared with every handler and kept for the life of the process, so each notification and
     * content intent gets a distinct number even when the service instance is recreated.
     */
    private companion object {
        val msgId = AtomicInteger()
        val requestCode = AtomicInteger()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        decideMessageHandler(remoteMessage).handleRemoteMessage(applicationContext, remoteMessage)
    }

    override fun onNewToken(token: String) {
        with(userManager) {
            // The token and the changed flag are set together on every refresh, even when the same
            // token is delivered again.
            pushToken = token
            pushTokenChanged = true
        }
        Mindbox.updatePushToken(applicationContext, token, MindboxFirebase as MindboxPushService)
    }

    /**
     * A new handler is built for each message. Only pushes that Mindbox claims go to the Mindbox
     * handler; everything else takes the app's own path, using the shared counters.
     */
    private fun decideMessageHandler(remoteMessage: RemoteMessage): RemoteMessageHandler {
        return when {
            MindboxFirebase.isMindboxPush(remoteMessage) -> {
                MindboxMessageHandler()
            }
            else -> {
                KeyautoMessageHandler(analyticManager, msgId, requestCode)
            }
        }
    }
}
