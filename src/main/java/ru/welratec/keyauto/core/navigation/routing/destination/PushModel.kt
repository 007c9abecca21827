/*
 * Turns a push-payload JSON string into a navigation destination. The public create parses the
 * string into a PushObject through MoshiUtils. The private create then maps objectType and the ids
 * it needs to one of the Parcelable subclasses, falling back to Unknown. A null result means the
 * payload could not be parsed or carried nothing.
 */
package ru.welratec.keyauto.core.navigation.routing.destination

import android.os.Parcelable
import android.util.Log
import com.squareup.moshi.JsonDataException
import java.io.IOException
import kotlinx.parcelize.Parcelize
import ru.welratec.keyauto.core.navigation.routing.PushObject
import ru.welratec.keyauto.core.util.moshi.MoshiUtils

sealed class PushModel : Parcelable, RouteDestination {

    companion object {

        /**
         * Returns null when parsing throws JsonDataException or IOException or yields null; any
         * other exception is not caught here and reaches the caller.
         */
        fun create(bundle: String): PushModel? {

            val pushObject: PushObject?

            try {
                pushObject = MoshiUtils.fromJson(bundle, PushObject::class.java) as PushObject?
            } catch (e: JsonDataException) {
                return null
            } catch (e: IOException) {
                return null
            }

            if (pushObject == null) {
                return null
            }

            return create(pushObject)
        }

        private fun create(pushObject: PushObject): PushModel? {

            Log.d("PushObjectModel", pushObject.toString())

            // Payloads whose first three component values are all null give null rather than
            // Unknown, so callers can tell an empty payload from an unrecognised one.
            if (pushObject.component1() == null && pushObject.component2() == null && pushObject.component3() == null) {
                return null
            }

            // Each type needs its own fields to be non-null, and a missing one drops through to
            // Unknown: objectType "insurance_policy" with objectId 5 but no carObjectId matches no
            // later branch and yields Unknown.
            return if (pushObject.objectType == "service_order" && pushObject.objectId != null) {
                OrderStatusChanged(pushObject.objectId, pushObject.objectType)
            } else if (pushObject.objectType == "insurance_policy" && pushObject.objectId != null && pushObject.carObjectId != null) {
                InsuranceDetail(
                    pushObject.objectId,
                    pushObject.carObjectId,
                    pushObject.objectType
                )
            } else if (pushObject.objectType == "promotion" && pushObject.objectId != null) {
                NewsDetail(pushObject.objectId, pushObject.objectType)
            } else if (pushObject.objectType == "notification" && pushObject.objectId != null) {
                NotificationDetail(pushObject.objectId, pushObject.objectType)
            } else if (pushObject.objectType == "url" && pushObject.objectId != null && pushObject.url != null) {
                WebView(pushObject.url, pushObject.objectId, pushObject.objectType)
            } else {
                Unknown
            }
        }
    }

    @Parcelize
    data class NotificationDetail(
        val notificationId: Long,
        val objectType: String
    ) : PushModel()

    @Parcelize
    data class NewsDetail(
        val newsId: Long,
        val objectType: String
    ) : PushModel()

    @Parcelize
    data class OrderStatusChanged(
        val orderId: Long,
        val objectType: String
    ) : PushModel()

    @Parcelize
    data class InsuranceDetail(
        val insuranceId: Long,
        val carId: Long,
        val objectType: String
    ) : PushModel()

    @Parcelize
    data class WebView(
        val link: String,
        val objectId: Long,
        val objectType: String
    ) : PushModel()

    /**
     * Stateless singleton returned for any type string not listed above, or when a listed type
     * lacks its required fields.
     */
    @Parcelize
    object Unknown : PushModel()
}
