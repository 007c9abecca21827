/*
 * Parcelable singleton route for the purchase section, with no parameters.
 */
package ru.welratec.keyauto.core.navigation.routing.destination

import kotlinx.parcelize.Parcelize

@Parcelize
data object PurchaseDestination : RouteDestination
