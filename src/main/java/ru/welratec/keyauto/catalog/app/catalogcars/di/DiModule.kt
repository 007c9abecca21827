/*
 * Builds a Kodein module for the catalog cars screen. It provides a CatalogCarsFeature, created
 * from the caller's router and param plus the context, result manager, repository and user manager
 * the container supplies. It also provides a factory that makes Bindings for a given Lifecycle,
 * with the feature resolved from the container.
 */
package ru.welratec.keyauto.catalog.app.catalogcars.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.catalogcars.CatalogCarsFeature
import ru.welratec.keyauto.catalog.app.catalogcars.CatalogCarsView
import ru.welratec.keyauto.catalog.app.catalogcars.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * Router and param are captured by the module block, so each call yields a module tied to one
 * screen's arguments.
 */
internal fun catalogCarsDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: CatalogCarsView.Param
) = DI.Module(name = "catalog:catalogCarsDiModule") {

    // FEATURE

    bind<CatalogCarsFeature> {
        // Keeps one feature instance per CustomFragmentScope context instead of building a new one
        // on each lookup.
        scoped(CustomFragmentScope).singleton {
            CatalogCarsFeature(
                coordinatorRouter = parentCoordinatorEvent,
                context = instance(),
                resultManager = instance(),
                catalogRepository = instance(),
                userManager = instance(),
                param = param
            )
        }
    }

    // MVI

    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance(),
            context = instance()
        )
    }
}
