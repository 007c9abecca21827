/*
 * Turns a link string into a RouteDestination, or null when it cannot be routed. The link must
 * have the expected host, and its first path segment, uppercased, must name a DestinationPath
 * constant. That constant picks a fixed destination or a per-section maker that reads the rest of
 * the Uri.
 */
package ru.welratec.keyauto.core.navigation.routing

import android.net.Uri

import ru.welratec.keyauto.core.navigation.routing.destination.GarageDestination
import ru.welratec.keyauto.core.navigation.routing.destination.PurchaseDestination
import ru.welratec.keyauto.core.navigation.routing.destination.RouteDestination
import ru.welratec.keyauto.core.navigation.routing.destinationMaker.CatalogDestinationMaker
import ru.welratec.keyauto.core.navigation.routing.destinationMaker.DestinationPath
import ru.welratec.keyauto.core.navigation.routing.destinationMaker.InsuranceDestinationMaker
import ru.welratec.keyauto.core.navigation.routing.destinationMaker.PromotionDestinationMaker
import ru.welratec.keyauto.core.navigation.routing.destinationMaker.ServiceDestinationMaker

class DestinationLinkHandler {

    fun makeDestination(link: String): RouteDestination? {
        val uri = try {
            Uri.parse(link)
        } catch (e: Exception) {
            return null
        }
        // Links to any other host, or with no host, are rejected.
        if (uri.host != KEYAUTO_HOST) {
            return null
        }
        val destinationPath = try {
            DestinationPath.valueOf(
                uri.pathSegments.firstOrNull()?.uppercase() ?: return null
            )
        } catch (e: IllegalArgumentException) {
            return null
        }

        return makeDestinationInternal(destinationPath, uri)
    }

    private fun makeDestinationInternal(
        destinationPath: DestinationPath,
        uri: Uri
    ): RouteDestination? {
        // With no else branch, this when must cover every DestinationPath value, so adding a value
        // requires a branch here.
        return when (destinationPath) {
            DestinationPath.PROMOTION -> PromotionDestinationMaker(uri).makeDestination()
            DestinationPath.GARAGE -> GarageDestination
            DestinationPath.SERVICE -> ServiceDestinationMaker(uri).makeDestination()
            DestinationPath.INSURANCE -> InsuranceDestinationMaker(uri).makeDestination()
            DestinationPath.PURCHASE -> PurchaseDestination
            DestinationPath.CATALOG -> CatalogDestinationMaker(uri).makeDestination()
        }
    }

    companion object {

        /**
         * Exact host match with no subdomains, compared case-sensitively against Uri.host.
         */
        private const val KEYAUTO_HOST = "autodealer.example"
    }
}
