/*
 * Handles navigation events for the service tab: a reset returns its stack to the root screen, and
 * every other event is passed to the parent coordinator.
 */
package ru.welratec.keyauto.app.servicetab

import android.util.Log
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Router

class ServiceTabCoordinator(
    private val navigationRouter: Router,
    private val parentCoordinatorRouter: CoordinatorRouter,
) : Coordinator {

    override fun consumeEvent(event: CoordinatorEvent) {

        Log.d(javaClass.simpleName, "IncomingEvent: $event")

        // Forwarding unhandled events upward lets parent coordinators act on them.
        when (event) {
            is ServiceTabView.Events.ResetState ->
                navigationRouter.backTo(null)
            else -> parentCoordinatorRouter.sendEvent(event)
        }
    }
}
