/*
 * Builds the dealerships screen's DI module from the parent router and screen parameters. It
 * provides one scoped feature and a factory that creates Bindings for a given Lifecycle.
 */
package ru.welratec.keyauto.app.dealerships.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.dealerships.DealershipsFeature
import ru.welratec.keyauto.app.dealerships.DealershipsView
import ru.welratec.keyauto.app.dealerships.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

internal fun dealershipsDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: DealershipsView.Param
) = DI.Module(name = "dealershipsDiModule") {

    // One DealershipsFeature exists per CustomFragmentScope instance. The two instance() arguments
    // are resolved by type from the container.
    bind {
        scoped(CustomFragmentScope).singleton {
            DealershipsFeature(
                parentCoordinatorEvent,
                instance(),
                instance(),
                param
            )
        }
    }
    // A new Bindings is created for each Lifecycle passed in. Its second argument is resolved from
    // the container by type.
    bindFactory { lifecycle: Lifecycle ->
        Bindings(lifecycle, instance())
    }
}
