/*
 * Returns CreateServiceDestination only when the Uri's first segment equals SERVICE, ignoring
 * case, and its second segment is create; every other Uri, including one with no path, yields
 * null.
 */
package ru.welratec.keyauto.core.navigation.routing.destinationMaker

import android.net.Uri
import ru.welratec.keyauto.core.navigation.routing.destination.CreateServiceDestination
import ru.welratec.keyauto.core.navigation.routing.destination.RouteDestination

class ServiceDestinationMaker(
    private val uri: Uri
) : DestinationMaker {

    override fun makeDestination(): RouteDestination? {
        val firstPath = uri.pathSegments.firstOrNull()
            ?.uppercase()
            ?: return null

        return when (firstPath) {
            DestinationPath.SERVICE.name -> {
                // This segment is compared case-sensitively, so service/Create gives null.
                when (uri.pathSegments.getOrNull(1)) {
                    SECOND_PATH_CREATE -> CreateServiceDestination
                    else -> null
                }
            }
            else -> null
        }
    }

    private companion object {

        private const val SECOND_PATH_CREATE = "create"
    }
}
