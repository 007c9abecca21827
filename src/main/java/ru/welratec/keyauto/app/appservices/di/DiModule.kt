/*
 * Builds a Kodein module for the app services screen, binding one feature per fragment scope and a
 * factory that builds Bindings from a Lifecycle. Bindings resolve that same scoped feature, so
 * they share its state.
 */
package ru.welratec.keyauto.app.appservices.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.appservices.AppServicesFeature
import ru.welratec.keyauto.app.appservices.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * The router is captured here and handed to every feature this module creates.
 */
fun appServicesDiModule(
    parentCoordinatorEvent: CoordinatorRouter
) = DI.Module(name = "appServicesDiModule") {
    bind<AppServicesFeature> {
        // Keyed by Fragment, so each fragment gets its own feature, reused on later lookups there.
        scoped<Fragment>(CustomFragmentScope).singleton {
            AppServicesFeature(
                coordinatorRouter = parentCoordinatorEvent,
                context = instance(),
                getCarsPolices = instance(),
                notificationRepository = instance(),
                inAppNotificationsManager = instance(),
                analyticsManager = instance()
            )
        }
    }

    // A factory makes a new Bindings on each call, for the Lifecycle passed in.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance(),
            context = instance()
        )
    }
}
