/*
 * Parcelable catalog route with an optional city tag and a tag list.
 */
package ru.welratec.keyauto.core.navigation.routing.destination

import kotlinx.parcelize.Parcelize

@Parcelize
data class CatalogDestination(
    val cityTag: String?,
    val tags: List<String>
) : RouteDestination
