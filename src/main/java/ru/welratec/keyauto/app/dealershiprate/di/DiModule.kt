/*
 * Builds a Kodein module for the dealership rate screen: one DealershipRateFeature per
 * CustomFragmentScope, plus a factory that builds Bindings for a given Lifecycle.
 */
package ru.welratec.keyauto.app.dealershiprate.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.dealershiprate.DealershipRateFeature
import ru.welratec.keyauto.app.dealershiprate.DealershipRateView
import ru.welratec.keyauto.app.dealershiprate.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun dealershiprateDiModule(parentCoordinatorEvent: CoordinatorRouter, param: DealershipRateView.Param) = DI.Module("dealershiprateDiModule") {
    // Scoped singleton: the feature is created once per scope context and reused by later lookups
    // in that context.
    bind() from scoped(CustomFragmentScope).singleton {
        DealershipRateFeature(parentCoordinatorEvent, instance(), instance(), param)
    }

    // A factory, not a singleton, so each lookup with a Lifecycle creates a new Bindings.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle -> Bindings(lifecycleOwner, instance(), instance()) }
}
