/*
 * Builds a Kodein module for the car model filter screen, binding a fragment-scoped feature and a
 * factory of lifecycle-tied bindings, with the remaining constructor arguments resolved from the
 * surrounding container.
 */
package ru.welratec.keyauto.catalog.app.carmodelfilter.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.carmodelfilter.CarModelFilterFeature
import ru.welratec.keyauto.catalog.app.carmodelfilter.CarModelFilterView
import ru.welratec.keyauto.catalog.app.carmodelfilter.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun carModelFilterDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: CarModelFilterView.Param
) = DI.Module("catalog:carModelFilterDiModule") {

    bind<CarModelFilterFeature> {
        // Kept once per fragment in CustomFragmentScope, so repeated lookups within one fragment
        // share a single feature.
        scoped<Fragment>(CustomFragmentScope).singleton {
            CarModelFilterFeature(
                parentCoordinatorEvent,
                instance(),
                param
            )
        }
    }

    // Uncached: each call with a Lifecycle creates new Bindings.
    bindFactory<Lifecycle, Bindings> {
        lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance(),
            instance()
        )
    }
}
