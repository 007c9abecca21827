/*
 * Parcelable singleton route that opens the service creation screen.
 */
package ru.welratec.keyauto.core.navigation.routing.destination

import kotlinx.parcelize.Parcelize

@Parcelize
data object CreateServiceDestination : RouteDestination
