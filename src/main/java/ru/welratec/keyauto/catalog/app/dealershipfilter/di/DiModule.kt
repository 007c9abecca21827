/*
 * Builds a Kodein module for the dealership filter screen, holding the feature once per fragment
 * and building new Bindings for each Lifecycle passed in.
 */
package ru.welratec.keyauto.catalog.app.dealershipfilter.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.dealershipfilter.DealershipFilterFeature
import ru.welratec.keyauto.catalog.app.dealershipfilter.DealershipFilterView
import ru.welratec.keyauto.catalog.app.dealershipfilter.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun dealershipFilterDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: DealershipFilterView.Param
) = DI.Module("catalog:dealershipFilterDiModule") {
    // One feature per fragment in CustomFragmentScope; the middle constructor argument is resolved
    // from the surrounding container.
    bind() from scoped<Fragment>(CustomFragmentScope).singleton {
        DealershipFilterFeature(
            parentCoordinatorEvent, instance(), param
        )
    }

    // A factory, not a singleton: each request with a Lifecycle builds a new Bindings tied to that
    // lifecycle.
    bindFactory<Lifecycle, Bindings> { lifecycle: Lifecycle ->
        Bindings(
            lifecycle, instance(), instance()
        )
    }
}
