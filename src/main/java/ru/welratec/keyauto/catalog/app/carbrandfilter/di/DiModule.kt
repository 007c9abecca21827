/*
 * Builds the Kodein module for the car brand filter screen, capturing the caller's coordinator
 * router and screen parameter. The feature is held once per CustomFragmentScope context, while
 * Bindings are created on demand for a given Lifecycle.
 */
package ru.welratec.keyauto.catalog.app.carbrandfilter.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.carbrandfilter.CarBrandFilterFeature
import ru.welratec.keyauto.catalog.app.carbrandfilter.CarBrandFilterView
import ru.welratec.keyauto.catalog.app.carbrandfilter.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun carBrandFilterDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: CarBrandFilterView.Param
) = DI.Module(name = "catalog:carBrandFilterDiModule") {
    bind<CarBrandFilterFeature> {
        // Each scope context gets one feature, and the three instance() arguments are resolved by
        // type from the container.
        scoped(CustomFragmentScope).singleton {
            CarBrandFilterFeature(
                parentCoordinatorEvent,
                instance(),
                param,
                instance(),
                instance()
            )
        }
    }
    // Every factory call creates new Bindings for the Lifecycle passed in.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance(),
            instance()
        )
    }
}
