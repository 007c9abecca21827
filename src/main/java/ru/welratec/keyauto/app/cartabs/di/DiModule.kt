/*
 * Builds the Kodein module for the car tabs screen from a parent coordinator router and a screen
 * parameter. The coordinator and the feature are singletons in CustomFragmentScope, so each
 * Fragment gets its own pair, while Bindings is created per Lifecycle and takes the feature from
 * the same container.
 */
package ru.welratec.keyauto.app.cartabs.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.cartabs.CarTabsCoordinator
import ru.welratec.keyauto.app.cartabs.CarTabsFeature
import ru.welratec.keyauto.app.cartabs.CarTabsView
import ru.welratec.keyauto.app.cartabs.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorHolder
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

fun carTabsDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: CarTabsView.Param
) = DI.Module(name = "carTabsDiModule") {

    // overrides = true lets this binding replace a Coordinator already bound in the container,
    // which Kodein would otherwise reject as a duplicate.
    bind<Coordinator>(overrides = true) with scoped<Fragment>(CustomFragmentScope).singleton {
        CarTabsCoordinator(
            navigationRouter = instance<Cicerone<Router>>().router,
            parentCoordinatorRouter = parentCoordinatorEvent
        )
    }

    bind<CarTabsFeature>() with scoped<Fragment>(CustomFragmentScope).singleton {
        // The coordinator router here is the CoordinatorHolder from the container, not
        // parentCoordinatorEvent, which goes only to the coordinator.
        CarTabsFeature(
            context = instance(),
            coordinatorRouter = instance<CoordinatorHolder>(),
            resultManager = instance(),
            param = param,
            carRepository = instance(),
            orderRepository = instance()
        )
    }

    // A factory, not a singleton, so each Lifecycle passed in yields a fresh Bindings.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(lifecycleOwner = lifecycleOwner, feature = instance())
    }
}
