package ru.welratec.keyauto.common.data.managers

import com.google.firebase.messaging.FirebaseMessaging

class NotificationManagerImpl : NotificationManager {
    override fun removeToken() {
        // deleteToken() runs asynchronously, so this returns before the token is removed.
        FirebaseMessaging.getInstance().deleteToken()
    }
}
