/*
 * Builds a Kodein module for the cars screen with a factory that creates Bindings for a given
 * lifecycle, and a CarsFeature kept as one instance per CustomFragmentScope. The feature takes the
 * router and param passed in here, plus three instances resolved from the container.
 */
package ru.welratec.keyauto.app.cars.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.cars.CarsFeature
import ru.welratec.keyauto.app.cars.CarsView
import ru.welratec.keyauto.app.cars.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun carsDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: CarsView.Param
) = DI.Module(name = "carsDiModule") {
    // Each call makes a new Bindings, so each lifecycle gets its own binder, while its feature is
    // resolved from the container.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance()
        )
    }

    bind<CarsFeature> {
        scoped(CustomFragmentScope).singleton {
            CarsFeature(
                parentCoordinatorEvent,
                instance(),
                instance(),
                param,
                instance()
            )
        }
    }
}
