/*
 * Turns an incoming app push into a system notification. The title and body come from the data
 * payload first and the notification payload second, and a message lacking either is dropped. When
 * the payload carries a "data" string, tapping the notification opens RootView with that string
 * attached, and analytics events are reported from the parsed PushModel. Otherwise it is a plain
 * notification with no tap action. Notification ids and PendingIntent request codes come from
 * counters owned by the caller.
 */
package ru.welratec.keyauto.app.push.messagehandler

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.atomic.AtomicInteger
import ru.welratec.keyauto.app.root.RootView
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.core.navigation.routing.destination.PushModel
import ru.welratec.keyauto.designsystem.R as DesignSystemR

class KeyautoMessageHandler(
    private val analyticManager: AnalyticsManager,
    private val msgId: AtomicInteger,
    private val requestCode: AtomicInteger
) : RemoteMessageHandler {

    override fun handleRemoteMessage(context: Context, remoteMessage: RemoteMessage) {
        val pushDataJson = remoteMessage.data["data"]
        // For example, a data title "A" and a notification title "B" give "A". With neither
        // present, handling stops and nothing is shown.
        val title = remoteMessage.data["title"] ?: remoteMessage.notification?.title ?: return
        val body = remoteMessage.data["body"] ?: remoteMessage.notification?.body ?: return
        val notificationBuilder = createBaseNotificationBuilder(context, title, body)
        val notification = if (pushDataJson != null) {
            createDataPush(context, notificationBuilder, pushDataJson)
        } else {
            createSimplePush(notificationBuilder)
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // getAndIncrement hands out 0, 1, 2 and so on, so each notification gets a new id and
        // earlier ones are not replaced.
        notificationManager.notify(msgId.getAndIncrement(), notification)
    }

    private fun createSimplePush(
        notificationBuilder: NotificationCompat.Builder
    ): Notification {
        return notificationBuilder.build()
    }

    private fun createDataPush(
        context: Context,
        notificationBuilder: NotificationCompat.Builder,
        pushDataJson: String
    ): Notification {
        // NEW_TASK lets the activity start from outside any existing task, and CLEAR_TOP drops
        // activities stacked above an existing RootView. The raw JSON travels as the "data" extra.
        val newActivity = Intent(context, RootView::class.java)
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("data", pushDataJson)
            }
        val pushData = PushModel.create(pushDataJson)
        val notification = notificationBuilder
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    requestCode.getAndIncrement(),
                    newActivity,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .build()

        // News pushes are reported twice: here as a news event and below as a generic push event.
        if (pushData is PushModel.NewsDetail) {
            analyticManager.trackPushNewsReceived(pushData.newsId)
        }

        // Each listed type maps to its id and objectType pair, while other types give null and
        // send no generic event. For example, a NewsDetail with id 42 leads to
        // trackPushReceived(42L, its objectType).
        when (pushData) {
            is PushModel.OrderStatusChanged -> {
                pushData.orderId to pushData.objectType
            }

            is PushModel.InsuranceDetail -> {
                pushData.insuranceId to pushData.objectType
            }

            is PushModel.NotificationDetail -> {
                pushData.notificationId to pushData.objectType
            }

            is PushModel.NewsDetail -> {
                pushData.newsId to pushData.objectType
            }

            is PushModel.WebView -> {
                pushData.objectId to pushData.objectType
            }

            else -> {
                null
            }
        }?.let {
            analyticManager.trackPushReceived(it.first.toLong(), it.second)
        }

        return notification
    }

    private fun createBaseNotificationBuilder(
        context: Context,
        title: String,
        body: String
    ): NotificationCompat.Builder {
        return NotificationCompat
            .Builder(context, context.getString(R.string.notification_channel_id))
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSmallIcon(DesignSystemR.drawable.notificatoin_icon)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setShowWhen(true)
    }
}
