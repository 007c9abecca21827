/*
 * Forwards every coordinator event unchanged to the parent router after logging it at debug level,
 * so this coordinator makes no navigation decisions itself.
 */
package ru.welratec.keyauto.app.bonustabs

import android.util.Log

import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

class BonusTabsCoordinator(private val parentCoordinatorRouter: CoordinatorRouter) : Coordinator {
    override fun consumeEvent(event: CoordinatorEvent) {
        Log.d(javaClass.simpleName, "IncomingEvent: $event")
        parentCoordinatorRouter.sendEvent(event)
    }
}
