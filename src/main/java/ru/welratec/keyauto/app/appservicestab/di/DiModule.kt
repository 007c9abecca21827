/*
 * Defines the Kodein module for the app services tab. The coordinator and the feature are each
 * kept as one instance per fragment through CustomFragmentScope, and Bindings are built fresh for
 * each Lifecycle passed in.
 */
package ru.welratec.keyauto.app.appservicestab.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.bind
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.appservicestab.AppServicesTabCoordinator
import ru.welratec.keyauto.app.appservicestab.AppServicesTabFeature
import ru.welratec.keyauto.app.appservicestab.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

fun appServicesTabDiModule(parentCoordinatorEvent: CoordinatorRouter): DI.Module =
    DI.Module(name = "appServiceSTabDiModule") {
        // overrides = true lets this replace a Coordinator already bound in the container; Kodein
        // rejects a duplicate binding without it.
        bind<Coordinator>(overrides = true) {
            scoped<Fragment>(CustomFragmentScope).singleton {
                // The router comes from the container's Cicerone<Router>.
                AppServicesTabCoordinator(instance<Cicerone<Router>>().router, parentCoordinatorEvent)
            }
        }
        bind<AppServicesTabFeature> {
            scoped<Fragment>(CustomFragmentScope).singleton {
                AppServicesTabFeature(instance())
            }
        }
        // A factory, not a singleton: every retrieval with a Lifecycle builds a new Bindings.
        bindFactory { lifecycleOwner: Lifecycle ->
            Bindings(lifecycleOwner, instance())
        }
    }
