/*
 * Builds a Kodein module for the car brand screen, holding one CarBrandFeature per fragment scope
 * and a Bindings factory keyed by Lifecycle.
 */
package ru.welratec.keyauto.app.carbrand.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton

import ru.welratec.keyauto.app.carbrand.CarBrandFeature
import ru.welratec.keyauto.app.carbrand.CarBrandView
import ru.welratec.keyauto.app.carbrand.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun carBrandDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: CarBrandView.Param
) = DI.Module("carBrandDiModule") {

    bind<CarBrandFeature> {
        // Scoped singleton: the same feature is returned for as long as one fragment's
        // CustomFragmentScope lasts.
        scoped<Fragment>(CustomFragmentScope).singleton {
            // Both instance() arguments are resolved from other bindings in the DI container.
            CarBrandFeature(parentCoordinatorEvent, instance(), instance(), param)
        }
    }

    // This is a factory, so each call with a Lifecycle builds a new Bindings.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance(), instance())
    }

}
