/*
 * Builds the Kodein module that wires the service tab's coordinator, feature and bindings. The
 * coordinator and the feature are singletons held per Fragment in CustomFragmentScope. Bindings is
 * created fresh for each Lifecycle and gets the scoped feature. Navigation goes through the
 * injected Cicerone router, and events going upward use the parent router passed in.
 */
package ru.welratec.keyauto.app.servicetab.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.servicetab.ServiceTabCoordinator
import ru.welratec.keyauto.app.servicetab.ServiceTabFeature
import ru.welratec.keyauto.app.servicetab.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorHolder
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

fun serviceTabDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
) = DI.Module(
    name = "serviceTabDiModule",
) {
    // overrides = true marks this as replacing an existing Coordinator binding in the container.
    bind<Coordinator>(overrides = true) {
        scoped<Fragment>(scope = CustomFragmentScope)
            .singleton {
                ServiceTabCoordinator(
                    navigationRouter = instance<Cicerone<Router>>().router,
                    parentCoordinatorRouter = parentCoordinatorEvent
                )
            }
    }

    bind<ServiceTabFeature> {
        scoped<Fragment>(scope = CustomFragmentScope)
            .singleton {
                ServiceTabFeature(
                    context = instance(),
                    coordinatorRouter = instance<CoordinatorHolder>(),
                    userManager = instance()
                )
            }
    }

    // Every factory call makes a new Bindings for the given Lifecycle, and all of them share the
    // same per-fragment feature.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance()
        )
    }
}
