/*
 * Routes coordinator events for the tab: ResetState unwinds the tab's Cicerone back stack to its
 * root screen, and every other event is passed up to the parent coordinator.
 */
package ru.welratec.keyauto.app.appservicestab

import android.util.Log
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Router

class AppServicesTabCoordinator(
    private val navigationRouter: Router,
    private val parentCoordinatorRouter: CoordinatorRouter
) : Coordinator {

    override fun consumeEvent(event: CoordinatorEvent) {
        Log.d(javaClass.simpleName, "IncomingEvent: $event")
        // backTo(null) returns the router to its root screen, so no new screen is created.
        when (event) {
            is AppServicesTabView.Events.ResetState -> navigationRouter.backTo(null)
            else -> parentCoordinatorRouter.sendEvent(event)
        }
    }
}
