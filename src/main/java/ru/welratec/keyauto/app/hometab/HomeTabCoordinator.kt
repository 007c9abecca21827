/*
 * Home-tab coordinator that logs each incoming event. It handles ResetState locally by unwinding
 * the tab's navigation stack. It forwards every other event unchanged to the parent coordinator
 * router.
 */
package ru.welratec.keyauto.app.hometab

import android.util.Log

import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Router

class HomeTabCoordinator(
    private val navigationRouter: Router,
    private val parentCoordinatorRouter: CoordinatorRouter,
) : Coordinator {

    override fun consumeEvent(event: CoordinatorEvent) {
        Log.d(javaClass.simpleName, "IncomingEvent: $event")
        when (event) {
            is HomeTabView.Events.ResetState -> {
                // In Cicerone, backTo(null) returns this router's chain to its root screen.
                navigationRouter.backTo(null)
            }
            else -> parentCoordinatorRouter.sendEvent(event)
        }
    }

}
