/*
 * Builds a Kodein module for the garage tab, in which the coordinator and feature are singletons
 * per CustomFragmentScope and share the given parent CoordinatorRouter, while Bindings are created
 * per Lifecycle through a factory.
 */
package ru.welratec.keyauto.app.garagetab.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.*
import ru.welratec.keyauto.app.garagetab.GarageTabCoordinator
import ru.welratec.keyauto.app.garagetab.GarageTabFeature
import ru.welratec.keyauto.app.garagetab.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

fun garageTabDiModule(
    parentCoordinatorEvent: CoordinatorRouter
) = DI.Module("garageTabDiModule", init = {
    bind<Coordinator>(overrides = true) with scoped(CustomFragmentScope).singleton {
        // overrides = true lets this Coordinator replace an existing binding; resolution fails
        // unless a Cicerone<Router> is resolvable in the container.
        GarageTabCoordinator(
            instance<Cicerone<Router>>().router,
            parentCoordinatorEvent
        )
    }
    bind<GarageTabFeature>() with scoped(CustomFragmentScope).singleton {
        // The second argument is resolved by its parameter type.
        GarageTabFeature(parentCoordinatorEvent, instance())
    }
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle -> Bindings(lifecycleOwner, instance()) }
})
