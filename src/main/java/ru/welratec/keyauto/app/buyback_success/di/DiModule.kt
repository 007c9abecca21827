/*
 * Builds the Kodein module for the buyback success screen. The feature gets the router and param
 * passed to this function plus four dependencies resolved from the container, and Bindings ties a
 * given Lifecycle to that feature.
 */
package ru.welratec.keyauto.app.buyback_success.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.buyback_success.BuyBackSuccessFeature
import ru.welratec.keyauto.app.buyback_success.BuyBackSuccessView
import ru.welratec.keyauto.app.buyback_success.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun buyBackSuccessDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: BuyBackSuccessView.Param,
) = DI.Module("buyBackSuccessDiModule") {

    bind {
        // A singleton within CustomFragmentScope, so one feature instance exists per fragment and
        // is shared by every Bindings made there.
        scoped<Fragment>(CustomFragmentScope).singleton {
            BuyBackSuccessFeature(
                coordinatorRouter = parentCoordinatorEvent,
                param = param,
                resultManager = instance(),
                context = instance(),
                userRepository = instance(),
                analyticsManager = instance(),
            )
        }
    }

    // Each call makes a new Bindings for the passed Lifecycle, reusing the fragment-scoped feature
    // above.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance(),
        )
    }

}
