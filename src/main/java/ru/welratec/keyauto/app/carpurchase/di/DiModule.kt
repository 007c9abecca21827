/*
 * Builds a named Kodein module for the car-purchase screen from a parent router and a screen
 * parameter. The module binds one feature per fragment scope and gives a factory that creates
 * Bindings for a given Lifecycle.
 */
package ru.welratec.keyauto.app.carpurchase.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.carpurchase.CarPurchaseFeature
import ru.welratec.keyauto.app.carpurchase.CarPurchaseView
import ru.welratec.keyauto.app.carpurchase.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * Both arguments are captured by the module's lambdas, so each feature built from this module gets
 * the same router and Param.
 */
fun carPurchaseDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: CarPurchaseView.Param
) = DI.Module("carPurchaseDiModule") {
    // One feature instance per fragment scope
    bind<CarPurchaseFeature> {
        scoped<Fragment>(CustomFragmentScope).singleton {
            // Apart from the router and Param, every dependency, context included, is resolved
            // from the container, so each needs a binding elsewhere.
            CarPurchaseFeature(
                coordinatorRouter = parentCoordinatorEvent,
                context = instance(),
                param = param,
                resultManager = instance(),

                carRepository = instance(),
                userManager = instance(),
                applicationRepository = instance(),
                userRepository = instance(),
                getCatalogWithProfileUseCase = instance(),
                analyticsManager = instance(),
            )
        }
    }

    // Each factory call creates a new Bindings for the given Lifecycle, while its feature comes
    // from the scoped binding above.
    bindFactory<Lifecycle, Bindings> { lifecycle ->
        Bindings(
            lifecycleOwner = lifecycle,
            feature = instance<CarPurchaseFeature>(),
            context = instance()
        )
    }
}
