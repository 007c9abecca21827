/*
 * Builds a Kodein module for the buyback parameters screen: one feature per fragment scope, built
 * from the given router, param and two injected values, plus a factory making Bindings for a
 * Lifecycle.
 */
package ru.welratec.keyauto.app.buyback_parameters.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersView
import ru.welratec.keyauto.app.buyback_parameters.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun buybackParametersDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: BuyBackParametersView.Param,
) = DI.Module("buybackParametersDiModule") {
    bind {
        // Kodein keeps one feature per fragment in CustomFragmentScope, so lookups from that
        // fragment share it.
        scoped<Fragment>(CustomFragmentScope)
            .singleton {
                // Both instance() arguments are resolved by type from the enclosing DI, so
                // bindings for them must exist.
                BuyBackParametersFeature(
                    parentCoordinatorEvent,
                    instance(),
                    instance(),
                    param,
                )
            }
    }
    // Each call builds a new Bindings from the passed Lifecycle; nothing is cached.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(lifecycleOwner, instance())
    }
}
