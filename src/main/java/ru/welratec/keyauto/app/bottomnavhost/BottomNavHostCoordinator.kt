/*
 * Turns navigation events from the bottom-navigation host, its tabs and the features shown in them
 * into screen changes. consumeEvent logs each incoming event, then matches its type. Tab-opening
 * events replace the current screen on the Cicerone router, and some of them also clear the stored
 * welcome-text flag or record an analytics event. Each tab's Finish event exits the router. Any
 * event type not matched here is passed unchanged to the parent coordinator router, so this
 * coordinator acts only on the event types listed in its when block.
 */
package ru.welratec.keyauto.app.bottomnavhost

import android.util.Log

import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.appservices.AppServicesFeature
import ru.welratec.keyauto.app.appservicestab.AppServicesTabView
import ru.welratec.keyauto.app.catalogtab.CatalogTabView
import ru.welratec.keyauto.app.contacttab.ContactTabView
import ru.welratec.keyauto.app.garagetab.GarageTabFeature
import ru.welratec.keyauto.app.garagetab.GarageTabView
import ru.welratec.keyauto.app.home.HomeFeature
import ru.welratec.keyauto.app.hometab.HomeTabView
import ru.welratec.keyauto.app.servicetab.ServiceTabView
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.PrefsManager
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Router

class BottomNavHostCoordinator(
    private val navigationRouter: Router,
    private val parentCoordinatorRouter: CoordinatorRouter,
    private val analyticManager: AnalyticsManager,
    private val prefsManager: PrefsManager
) : Coordinator {

    override fun consumeEvent(event: CoordinatorEvent) {
        // Every event is logged before dispatch, including the ones that are then forwarded to the
        // parent.
        Log.d(this::class.java.simpleName, "IncomingEvent: $event")
        when (event) {
            // garage tab back
            is GarageTabFeature.Events.Back -> navigationRouter.replaceScreen(Screens.HomeTab())
            // host screen tabs
            is BottomNavHostView.Events.OpenHome -> {
                // replaceScreen swaps out the current screen instead of pushing a new one, so
                // switching tabs does not make the back stack deeper; every tab switch below works
                // the same way.
                navigationRouter.replaceScreen(Screens.HomeTab())
                analyticManager.trackOpenMainScreenEvent()
            }
            is BottomNavHostView.Events.OpenAppServices -> {
                // Opening app services, service, catalog or contacts from the bar, or the garage
                // from the home view, stores false for the welcome text, so it stays hidden
                // afterwards. Opening home, or the catalog or contacts from the home or
                // app-services features, leaves the flag as it is.
                prefsManager.welcomeTextVisible().set(false)
                navigationRouter.replaceScreen(Screens.AppServicesTab())
            }
            is BottomNavHostView.Events.OpenService -> {
                prefsManager.welcomeTextVisible().set(false)
                navigationRouter.replaceScreen(Screens.ServiceTab())
            }
            is BottomNavHostView.Events.OpenCatalog -> {
                prefsManager.welcomeTextVisible().set(false)
                navigationRouter.replaceScreen(Screens.CatalogTab())
                analyticManager.trackOpenCatalogScreenEvent()
            }
            is BottomNavHostView.Events.OpenContact -> {
                prefsManager.welcomeTextVisible().set(false)
                navigationRouter.replaceScreen(Screens.ContactTab())
                analyticManager.trackOpenConnectScreenEvent()
            }
            // home view
            is HomeFeature.Events.OpenGarage -> {
                prefsManager.welcomeTextVisible().set(false)
                navigationRouter.replaceScreen(Screens.GarageTab())
                analyticManager.trackOpenGarageScreenEvent()
            }
            is HomeFeature.Events.OpenCatalog -> {
                navigationRouter.replaceScreen(Screens.CatalogTab())
                analyticManager.trackOpenCatalogScreenEvent()
            }
            is HomeFeature.Events.OpenDealersMap -> navigationRouter.replaceScreen(Screens.ContactTab())
            // app services
            is AppServicesFeature.Events.OpenCatalog -> {
                navigationRouter.replaceScreen(Screens.CatalogTab())
                analyticManager.trackOpenCatalogScreenEvent()
            }
            // tabs finish action
            is HomeTabView.Events.Finish -> navigationRouter.exit()
            is GarageTabView.Events.Finish -> navigationRouter.exit()
            is AppServicesTabView.Events.Finish -> navigationRouter.exit()
            is CatalogTabView.Events.Finish -> navigationRouter.exit()
            is ServiceTabView.Events.Finish -> navigationRouter.exit()
            is ContactTabView.Events.Finish -> navigationRouter.exit()
            else -> parentCoordinatorRouter.sendEvent(event)
        }
    }
}
