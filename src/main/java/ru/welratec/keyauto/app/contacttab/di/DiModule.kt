/*
 * Registers the contact tab's Kodein bindings: the coordinator and the feature live once per
 * CustomFragmentScope, and Bindings are made per Lifecycle around that shared feature.
 */
package ru.welratec.keyauto.app.contacttab.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.contacttab.ContactTabCoordinator
import ru.welratec.keyauto.app.contacttab.ContactTabFeature
import ru.welratec.keyauto.app.contacttab.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

fun contactTabDiModule(
    parentRouter: CoordinatorRouter
) = DI.Module(name = "contactTabDiModule") {
    // Uses the router from the container's Cicerone<Router> plus the parent router captured from
    // the function argument; overrides = true lets it replace an already bound Coordinator.
    bind<Coordinator>(overrides = true) with scoped(scope = CustomFragmentScope).singleton {
        ContactTabCoordinator(
            navigationRouter = instance<Cicerone<Router>>().router,
            parentCoordinatorRouter = parentRouter
        )
    }
    bind<ContactTabFeature>() with scoped(scope = CustomFragmentScope).singleton {
        ContactTabFeature(
            context = instance()
        )
    }
    // A factory, so every call makes a new Bindings; instance() supplies the scoped
    // ContactTabFeature.
    bindFactory<Lifecycle, Bindings> { lifecycle: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycle,
            feature = instance()
        )
    }
}
