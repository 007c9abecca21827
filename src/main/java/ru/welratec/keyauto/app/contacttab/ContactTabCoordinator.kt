/*
 * Handles coordinator events for the contact tab: it logs each event, unwinds the tab's navigation
 * itself on ResetState, and forwards every other event to the parent coordinator.
 */
package ru.welratec.keyauto.app.contacttab

import android.util.Log
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Router

class ContactTabCoordinator(
    private val navigationRouter: Router,
    private val parentCoordinatorRouter: CoordinatorRouter,
) : Coordinator {
    override fun consumeEvent(event: CoordinatorEvent) {
        Log.d(this.javaClass.simpleName, "IncomingEvent: $event")
        when (event) {
            ContactTabView.Events.ResetState -> {
                // A null target makes Cicerone return to the root screen.
                navigationRouter.backTo(null)
            }
            else -> {
                parentCoordinatorRouter.sendEvent(event)
            }
        }
    }
}
