/*
 * Contract for turning one received remote message into its on-device effect.
 */
package ru.welratec.keyauto.app.push.messagehandler

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

interface RemoteMessageHandler {

    fun handleRemoteMessage(context: Context, remoteMessage: RemoteMessage)
}
