/*
 * Builds a Kodein DI module for the garage screen: a GarageFeature that takes the parent
 * coordinator router plus six injected dependencies, and a factory that makes Bindings for a given
 * Lifecycle.
 */
package ru.welratec.keyauto.app.garage.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.garage.GarageFeature
import ru.welratec.keyauto.app.garage.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun garageDiModule(parentCoordinatorEvent: CoordinatorRouter) = DI.Module("bonusesDiModule") {
    bind<GarageFeature> {
        // Scoped singleton, so each Fragment in CustomFragmentScope gets one GarageFeature that
        // repeated lookups from that fragment reuse.
        scoped<Fragment>(CustomFragmentScope).singleton {
            GarageFeature(
                parentCoordinatorEvent,
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
            )
        }
    }
    // A factory binding builds a new Bindings on every call, tied to the Lifecycle the caller
    // passes in.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(
            lifecycleOwner,
            instance(),
            instance()
        )
    }
}
