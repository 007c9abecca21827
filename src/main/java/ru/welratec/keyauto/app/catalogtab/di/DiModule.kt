/*
 * Builds a Kodein module for the catalog tab: a fragment-scoped coordinator wired to the Cicerone
 * router and the parent coordinator router, a fragment-scoped feature built from the Context, and
 * a factory that creates Bindings for a given Lifecycle, pulling that feature from the same
 * container.
 */
package ru.welratec.keyauto.app.catalogtab.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.catalogtab.CatalogTabCoordinator
import ru.welratec.keyauto.app.catalogtab.CatalogTabFeature
import ru.welratec.keyauto.app.catalogtab.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

fun catalogTabDiModule(parentCoordinatorEvent: CoordinatorRouter) = DI.Module(
    name = "catalogTabDiModule"
) {
    // overrides = true lets this binding replace a Coordinator already bound in the container;
    // without it Kodein rejects the duplicate binding.
    bind<Coordinator>(overrides = true) with scoped<Fragment>(CustomFragmentScope).singleton {
        val cicerone: Cicerone<Router> = instance()
        val router: Router = cicerone.router
        CatalogTabCoordinator(router, parentCoordinatorEvent)
    }

    bind<CatalogTabFeature>() with scoped<Fragment>(CustomFragmentScope).singleton {
        CatalogTabFeature(instance<Context>())
    }

    // Each call builds a new Bindings for the given Lifecycle.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner = lifecycleOwner, feature = instance())
    }
}
