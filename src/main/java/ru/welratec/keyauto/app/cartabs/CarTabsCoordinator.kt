/*
 * Coordinator that handles no event itself: each incoming event is logged at debug level, tagged
 * with the class's simple name, then forwarded unchanged to the parent coordinator router.
 */
package ru.welratec.keyauto.app.cartabs

import android.util.Log
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Router

class CarTabsCoordinator(
    private val navigationRouter: Router,
    private val parentCoordinatorRouter: CoordinatorRouter
) : Coordinator {
    override fun consumeEvent(event: CoordinatorEvent) {
        Log.d(javaClass.simpleName, "IncomingEvent: $event")
        parentCoordinatorRouter.sendEvent(event)
    }
}
