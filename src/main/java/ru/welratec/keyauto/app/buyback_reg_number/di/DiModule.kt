/*
 * Builds a Kodein module for the buy-back registration number screen that gives one feature per
 * fragment scope and new bindings per lifecycle.
 */
package ru.welratec.keyauto.app.buyback_reg_number.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.buyback_reg_number.BuyBackRegNumberFeature
import ru.welratec.keyauto.app.buyback_reg_number.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun buyBackRegNumberDiModule(parentCoordinatorEvent: CoordinatorRouter) = DI.Module(
    name = "buyBackRegNumberDiModule"
) {
    bind<BuyBackRegNumberFeature> {
        // Scoped singleton keyed by Fragment, so each fragment context reuses its own feature.
        scoped<Fragment>(CustomFragmentScope).singleton {
            // Router comes from the function argument; the other two arguments are resolved from
            // the container.
            BuyBackRegNumberFeature(parentCoordinatorEvent, instance(), instance())
        }
    }

    // A factory, so each lookup with a Lifecycle builds a new Bindings.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance())
    }
}
