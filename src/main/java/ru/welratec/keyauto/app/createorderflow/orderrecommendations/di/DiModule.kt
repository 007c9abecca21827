/*
 * Builds a Kodein module for the order recommendations screen. It binds one
 * OrderRecommendationsFeature per scope context and a factory that makes Bindings for a given
 * Lifecycle. Each Bindings gets that scoped feature.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.createorderflow.orderrecommendations.OrderRecommendationsFeature
import ru.welratec.keyauto.app.createorderflow.orderrecommendations.OrderRecommendationsView
import ru.welratec.keyauto.app.createorderflow.orderrecommendations.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun orderRecommendationsDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: OrderRecommendationsView.Param
): DI.Module {
    return DI.Module("orderRecommendationsDiModule") {
        bind() from scoped(CustomFragmentScope).singleton {
            // The router and param come from this function's arguments, and the three instance()
            // arguments are resolved by type from the enclosing DI.
            OrderRecommendationsFeature(
                parentCoordinatorEvent,
                instance(),
                instance(),
                instance(),
                param
            )
        }

        // Not cached, so each call with a Lifecycle creates a new Bindings around the same scoped
        // feature.
        bindFactory { lifecycleOwner: Lifecycle ->
            Bindings(
                lifecycleOwner,
                instance<OrderRecommendationsFeature>(),
                instance()
            )
        }
    }
}
