// Stand-in for the Mindbox SDK's MindboxFirebase (push/CRM service, not served by any registry): written from this app's callers.
package cloud.mindbox.mindbox_firebase

import cloud.mindbox.mobile_sdk.pushes.MindboxPushService
import com.google.firebase.messaging.RemoteMessage

/** The Firebase push provider; a Mindbox push carries its message key in the data field `uniqueKey`. */
object MindboxFirebase : MindboxPushService {
    fun isMindboxPush(remoteMessage: RemoteMessage) = remoteMessage.data.containsKey("uniqueKey")
}
