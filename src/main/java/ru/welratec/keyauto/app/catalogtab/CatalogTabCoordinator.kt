/*
 * Routes coordinator events for the catalog tab: a reset request rewinds the tab's navigation
 * stack, and every other event is forwarded unchanged to the parent coordinator router.
 */
package ru.welratec.keyauto.app.catalogtab

import android.util.Log
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Router

class CatalogTabCoordinator(
    private val navigationRouter: Router,
    private val parentCoordinatorRouter: CoordinatorRouter
) : Coordinator {
    override fun consumeEvent(event: CoordinatorEvent) {
        Log.d(javaClass.simpleName, "IncomingEvent: $event")
        // In Cicerone, backTo(null) returns to the tab's root screen.
        when (event) {
            is CatalogTabView.Events.ResetState -> navigationRouter.backTo(null)
            else -> parentCoordinatorRouter.sendEvent(event)
        }
    }
}
