/*
 * Parcelable route to a single promotion, identified by its numeric id.
 */
package ru.welratec.keyauto.core.navigation.routing.destination

import kotlinx.parcelize.Parcelize

@Parcelize
data class PromotionDetailsDestination(
    val promotionId: Long
) : RouteDestination
