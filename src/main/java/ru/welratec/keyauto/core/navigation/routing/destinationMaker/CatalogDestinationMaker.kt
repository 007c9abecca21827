/*
 * Maps a Uri whose first path segment matches CATALOG, ignoring case, to a CatalogDestination with
 * its city and tag query values, and returns null otherwise.
 */
package ru.welratec.keyauto.core.navigation.routing.destinationMaker

import android.net.Uri
import ru.welratec.keyauto.core.navigation.routing.destination.CatalogDestination
import ru.welratec.keyauto.core.navigation.routing.destination.RouteDestination

class CatalogDestinationMaker(
    private val uri: Uri
) : DestinationMaker {

    override fun makeDestination(): RouteDestination? {
        val firstPath = uri.pathSegments.firstOrNull()
            ?.uppercase()
            ?: return null
        if (firstPath != DestinationPath.CATALOG.name) return null

        // If the city parameter is absent or the lookup throws, cityTag stays null.
        val cityId = runCatching { uri.getQueryParameter(CITY_QUERY_NAME) }
            .getOrNull()
        // Repeated tag parameters, as in ?tag=a&tag=b, give [a, b]; a thrown exception gives an
        // empty list.
        val tagsIds = runCatching { uri.getQueryParameters(TAGS_QUERY_NAME) }
            .getOrElse { emptyList() }

        return CatalogDestination(
            cityTag = cityId,
            tags = tagsIds,
        )
    }

    private companion object {

        private const val CITY_QUERY_NAME = "city"
        private const val TAGS_QUERY_NAME = "tag"
    }
}
