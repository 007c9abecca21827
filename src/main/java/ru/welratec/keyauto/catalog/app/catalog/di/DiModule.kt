/*
 * Builds a Kodein module that wires the catalog screen from a caller-supplied router and screen
 * parameter. The feature is cached per Fragment, while a new Bindings object is made for each
 * Lifecycle passed in.
 */
package ru.welratec.keyauto.catalog.app.catalog.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.catalog.CatalogFeature
import ru.welratec.keyauto.catalog.app.catalog.CatalogView
import ru.welratec.keyauto.catalog.app.catalog.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun catalogDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: CatalogView.Param,
) = DI.Module("catalog:catalogDiModule", allowSilentOverride = false) {
    // Kodein's scope keys the singleton to the Fragment, so each Fragment gets its own
    // CatalogFeature.
    bind { scoped<Fragment>(CustomFragmentScope).singleton {
        // Each instance() call is resolved by its parameter type from the enclosing DI container.
        CatalogFeature(
            parentCoordinatorEvent,
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            param,
        )
    } }
    // As a factory, this builds new Bindings on every retrieval with the Lifecycle given at that
    // call.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance(), instance())
    }
}
