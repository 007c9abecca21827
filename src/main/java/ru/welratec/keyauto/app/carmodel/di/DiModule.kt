/*
 * Builds a Kodein module for the car model screen. It binds a CarModelFeature that is built from
 * the captured router and param plus two instances resolved from the container. It also binds a
 * Bindings factory that takes the caller's Lifecycle and resolves two further instances.
 */
package ru.welratec.keyauto.app.carmodel.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.carmodel.CarModelFeature
import ru.welratec.keyauto.app.carmodel.CarModelView
import ru.welratec.keyauto.app.carmodel.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun carModelDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: CarModelView.Param
) = DI.Module(name = "carModelDiModule") {

    bind {
        // This is a scoped singleton, so each fragment in CustomFragmentScope gets one feature
        // that is reused while that scope lives.
        scoped<Fragment>(CustomFragmentScope).singleton {
            CarModelFeature(
                parentCoordinatorEvent,
                instance(),
                instance(),
                param
            )
        }
    }

    // This is a factory binding, so every lookup builds a new Bindings for the Lifecycle it is
    // given.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance(),
            instance()
        )
    }
}
