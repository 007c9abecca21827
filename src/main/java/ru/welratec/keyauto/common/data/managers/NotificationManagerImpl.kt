package ru.welratec.keyauto.common.data.managers

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import ru.welratec.keyauto.core.BaseApp

class NotificationManagerImpl : NotificationManager {
    override fun removeToken() {
        // Without the google-services configuration (as under Robolectric) there is no Firebase app and no token.
        if (FirebaseApp.getApps(BaseApp.appInstance).isEmpty()) return
        // deleteToken() runs asynchronously, so this returns before the token is removed.
        FirebaseMessaging.getInstance().deleteToken()
    }
}
