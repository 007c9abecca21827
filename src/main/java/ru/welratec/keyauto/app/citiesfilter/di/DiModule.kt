/*
 * Builds a Kodein module that provides a CitiesFilterFeature, kept as one instance per Fragment in
 * CustomFragmentScope, and a factory that makes a Bindings object for a given Lifecycle.
 */
package ru.welratec.keyauto.app.citiesfilter.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.citiesfilter.CitiesFilterFeature
import ru.welratec.keyauto.app.citiesfilter.CitiesFilterView
import ru.welratec.keyauto.app.citiesfilter.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun citiesFilterDiModule(parentCoordinatorEvent: CoordinatorRouter, param: CitiesFilterView.Param) =
    DI.Module("citiesDiModule") {
        bind {
            // A Fragment-scoped singleton is built once per fragment, and later lookups with that
            // fragment get the same feature.
            scoped<Fragment>(CustomFragmentScope).singleton {
                // Each instance() type comes from the constructor parameter, so it must be bound
                // in the container.
                CitiesFilterFeature(
                    parentCoordinatorEvent,
                    instance(),
                    instance(),
                    param,
                )
            }
        }

        // A new Bindings is created on every factory call, one per Lifecycle passed in.
        bindFactory { lifecycleOwner: Lifecycle ->
            Bindings(
                lifecycleOwner,
                instance(),
                instance()
            )
        }
    }
