/*
 * Routes the garage tab's coordinator events: a ResetState event rewinds this tab's own navigation
 * stack, and every other event goes unchanged to the parent coordinator router.
 */
package ru.welratec.keyauto.app.garagetab

import android.util.Log
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Router

class GarageTabCoordinator(
    private val navigationRouter: Router,
    private val parentCoordinatorRouter: CoordinatorRouter
) : Coordinator {

    override fun consumeEvent(event: CoordinatorEvent) {
        Log.d(this::class.java.simpleName, "IncomingEvent: $event")

        if (event is GarageTabView.Events.ResetState) {
            // Cicerone's backTo(null) returns to the root screen of the stack.
            navigationRouter.backTo(null)
        } else {
            parentCoordinatorRouter.sendEvent(event)
        }
    }
}
