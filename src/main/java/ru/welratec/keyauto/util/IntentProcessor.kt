/*
 * Turns the Intent that opened the app into a navigation destination. A "data" string extra is
 * parsed as a keyauto push by PushModel.create. Without it, an intent carrying "uniq_push_key" is
 * treated as a Mindbox push, and its URL is mapped through DestinationLinkHandler. A null intent,
 * or one with neither extra, yields null.
 */
package ru.welratec.keyauto.util

import android.content.Intent

import cloud.mindbox.mobile_sdk.Mindbox

import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.core.navigation.routing.DestinationLinkHandler
import ru.welratec.keyauto.core.navigation.routing.destination.PushModel
import ru.welratec.keyauto.core.navigation.routing.destination.RouteDestination

class IntentProcessor(
    private val destinationLinkHandler: DestinationLinkHandler,
    private val analyticManager: AnalyticsManager,
) {

    fun processIntent(intent: Intent?): RouteDestination? = intent?.run {
        val data = getStringExtra("data")
        // The extra is removed after it is read, so processing the same Intent again no longer
        // sees it.
        removeExtra("data")
        if (data != null) {
            processKeyautoIntent(data)
        } else if (getStringExtra("uniq_push_key") != null) {
            processMindboxIntent(this)
        } else {
            null
        }
    }


    private fun processKeyautoIntent(data: String): PushModel? {
        //Resolves intent from keyauto push
        return PushModel.create(data)?.apply {
            if (this is PushModel.NewsDetail) {
                analyticManager.trackPushNewsOpened(newsId)
            }
        }
    }

    private fun processMindboxIntent(intent: Intent): RouteDestination? {
        return Mindbox.getUrlFromPushIntent(intent)?.run {
            destinationLinkHandler.makeDestination(this)
        }
    }
}
