/*
 * Maps a Uri whose first segment matches PROMOTION, ignoring case, to the promotions list when it
 * has no id parameter, or to a promotion's details when id parses as a Long.
 */
package ru.welratec.keyauto.core.navigation.routing.destinationMaker

import android.net.Uri
import ru.welratec.keyauto.core.navigation.routing.destination.PromotionDetailsDestination
import ru.welratec.keyauto.core.navigation.routing.destination.PromotionsDestination
import ru.welratec.keyauto.core.navigation.routing.destination.RouteDestination

class PromotionDestinationMaker(
    private val uri: Uri
) : DestinationMaker {

    override fun makeDestination(): RouteDestination? {
        val firstPath = uri.pathSegments.firstOrNull()
            ?.uppercase()
            ?: return null
        if (firstPath != DestinationPath.PROMOTION.name) return null

        // If the lookup throws, the empty string goes on to toLongOrNull and the method returns
        // null.
        val promotionId: String? = runCatching { uri.getQueryParameter(PROMO_ID_QUERY_NAME) }
            .getOrElse { "" }
        val id = promotionId ?: return PromotionsDestination
        // A non-numeric value such as id=abc returns null, not the list.
        val longId = id.toLongOrNull() ?: return null
        return PromotionDetailsDestination(promotionId = longId)
    }

    private companion object {

        private const val PROMO_ID_QUERY_NAME = "id"
    }
}
