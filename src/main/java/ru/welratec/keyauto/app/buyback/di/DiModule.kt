/*
 * Builds a Kodein module for the buy-back screen around the given parent router and screen
 * parameter. The feature takes its context, car repository and evaluation use case from the
 * enclosing container.
 */
package ru.welratec.keyauto.app.buyback.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.buyback.BuyBackFeature
import ru.welratec.keyauto.app.buyback.BuyBackView
import ru.welratec.keyauto.app.buyback.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun buyBackDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: BuyBackView.Param,
) = DI.Module(name = "buyBackDiModule") {

    bind<BuyBackFeature> {
        // One feature exists per fragment in CustomFragmentScope, so lookups within that fragment
        // share its state.
        scoped<Fragment>(CustomFragmentScope).singleton {
            BuyBackFeature(
                coordinatorRouter = parentCoordinatorEvent,
                context = instance(),
                param = param,
                carRepository = instance(),
                getEvaluationCarInfoWithProfile = instance()
            )
        }
    }

    // Each lifecycle passed in gets new Bindings, and instance() supplies them the scoped feature.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance())
    }
}
