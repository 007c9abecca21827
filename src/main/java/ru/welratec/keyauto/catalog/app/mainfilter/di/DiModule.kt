/*
 * Kodein module for the main filter screen, built from a caller-supplied router and Param. It
 * binds a MainFilterFeature held once per Fragment scope, and a factory that builds Bindings for a
 * given Lifecycle.
 */
package ru.welratec.keyauto.catalog.app.mainfilter.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.mainfilter.MainFilterFeature
import ru.welratec.keyauto.catalog.app.mainfilter.MainFilterView
import ru.welratec.keyauto.catalog.app.mainfilter.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

internal fun mainFilterDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: MainFilterView.Param
) = DI.Module("catalog:mainFilterDiModule") {
    bind {
        // Singleton within CustomFragmentScope, so repeated lookups for the same Fragment reuse
        // one feature.
        scoped<Fragment>(CustomFragmentScope).singleton {
            MainFilterFeature(
                parentEvent = parentCoordinatorEvent,
                application = instance(),
                commonResultManager = instance(),
                repository = instance(),
                param = param,
                analytics = instance()
            )
        }
    }
    // Each call builds new Bindings, but its feature comes from the scoped binding above, so all
    // share the fragment's feature.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance(),
            context = instance()
        )
    }
}
