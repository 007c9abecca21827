/*
 * Contract for building a route destination; null means no match.
 */
package ru.welratec.keyauto.core.navigation.routing.destinationMaker

import ru.welratec.keyauto.core.navigation.routing.destination.RouteDestination

interface DestinationMaker {

    fun makeDestination(): RouteDestination?
}
