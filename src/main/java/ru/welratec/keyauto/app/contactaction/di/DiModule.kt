/*
 * Registers the contact action screen's dependencies in a Kodein module. The feature gets the
 * router passed in by the caller and a user manager resolved from the container. Each Bindings is
 * built by a factory from a Lifecycle, reusing the context and the scoped feature.
 */
package ru.welratec.keyauto.app.contactaction.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.contactaction.ContactActionFeature
import ru.welratec.keyauto.app.contactaction.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun contactActionDiModule(parentCoordinatorRouter: CoordinatorRouter) = DI.Module(
    name = "contactActionDiModule",
) {
    // One feature instance exists per CustomFragmentScope context, so repeated lookups in the same
    // scope share its state.
    bind<ContactActionFeature>() with scoped(CustomFragmentScope).singleton {
        ContactActionFeature(
            coordinatorRouter = parentCoordinatorRouter,
            userManager = instance(),
        )
    }

    // Each Lifecycle argument yields a new Bindings, but within one scope they all share the
    // single feature above.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            context = instance(),
            feature = instance(),
        )
    }
}
