/*
 * Builds the Kodein module for the catalog sort screen: one feature per fragment scope, plus a
 * factory that wraps that feature in bindings for a given lifecycle.
 */
package ru.welratec.keyauto.catalog.app.catalogsort.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.catalogsort.CatalogSortFeature
import ru.welratec.keyauto.catalog.app.catalogsort.CatalogSortView
import ru.welratec.keyauto.catalog.app.catalogsort.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun catalogSortDiModule(
    parentCoordinatorRouter: CoordinatorRouter,
    param: CatalogSortView.Param
) = DI.Module("catalog:catalogSortDiModule") {

    bind {
        // Singleton inside CustomFragmentScope keyed by Fragment, so each fragment gets its own
        // feature, reused on repeated lookups.
        scoped<Fragment>(CustomFragmentScope).singleton {
            CatalogSortFeature(
                coordinatorRouter = parentCoordinatorRouter,
                context = instance(),
                param = param
            )
        }
    }

    // Each factory call creates new Bindings, while feature = instance() resolves the
    // fragment-scoped feature bound above.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            context = instance(),
            feature = instance()
        )
    }
}
