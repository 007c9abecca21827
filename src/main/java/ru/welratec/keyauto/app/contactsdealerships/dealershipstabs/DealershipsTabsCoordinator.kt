/*
 * Coordinator for the dealerships tabs that handles one event itself and sends every other event
 * upward. When the dealerships list asks to show a dealership on the map, it stores that
 * dealership's coordinates with a fixed zoom in ContactsDealershipsManager. It then replaces the
 * current screen with the dealerships map.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

import android.util.Log
import com.google.android.gms.maps.model.LatLng
import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.ContactsDealershipsListFeature
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.data.managers.ContactsDealershipsManager
import ru.terrakok.cicerone.Router

internal class DealershipsTabsCoordinator(
    private val navigationRouter: Router,
    private val parentCoordinatorRouter: CoordinatorRouter,
    private val contactsDealershipsManager: ContactsDealershipsManager
) : Coordinator {
    override fun consumeEvent(event: CoordinatorEvent) {
        Log.d(this::class.java.simpleName, "IncomingEvent: $event")
        when (event) {
            is ContactsDealershipsListFeature.Events.ShowDealershipOnMap -> {
                // The position is stored before the screen is replaced, so it is already set when
                // the map screen is created. A zoom of 15 is applied to every dealership.
                contactsDealershipsManager.updateMapPosition(
                    ContactsDealershipsManager.UserPosition(
                        LatLng(
                            event.position.lat,
                            event.position.lon
                        ),
                        zoom = 15f
                    )
                )
                navigationRouter.replaceScreen(Screens.DealershipsMap())
            }

            else -> {
                // Unhandled events are passed up unchanged, so the parent coordinator decides what
                // happens with them.
                parentCoordinatorRouter.sendEvent(event)
            }
        }

    }
}
