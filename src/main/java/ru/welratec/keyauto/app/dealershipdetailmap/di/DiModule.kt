/*
 * Builds a named Kodein module for the dealership map screen. It creates the feature once per
 * fragment scope from the parent router, the screen parameter and three injected instances, and
 * makes a new Bindings for each Lifecycle passed in.
 */
package ru.welratec.keyauto.app.dealershipdetailmap.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.dealershipdetailmap.DealershipDetailMapFeature
import ru.welratec.keyauto.app.dealershipdetailmap.DealershipDetailMapView
import ru.welratec.keyauto.app.dealershipdetailmap.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * The bindings below capture both arguments, so each module value is tied to one router and one
 * Param.
 */
fun dealershipDetailMapDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: DealershipDetailMapView.Param
) = DI.Module(name = "dealershipDetailMapDiModule") {
    // The scoped singleton gives one feature per Fragment in CustomFragmentScope, so repeat
    // lookups within that fragment reuse it.
    bind() from scoped<Fragment>(CustomFragmentScope).singleton {
        DealershipDetailMapFeature(
            parentCoordinatorEvent,
            instance(),
            instance(),
            instance(),
            param
        )
    }

    // The caller supplies the Lifecycle at lookup, and the container resolves the two other
    // Bindings arguments.
    bind { factory { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance(), instance())
    } }
}
