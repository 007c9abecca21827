/*
 * Builds a DI module for the trade-in request success screen. The feature is taken from the
 * function arguments plus two dependencies resolved from the enclosing container, and is shared
 * per fragment. Bindings are created per lifecycle.
 */
package ru.welratec.keyauto.app.tradein.success.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.tradein.success.TradeInRequestSuccessFeature
import ru.welratec.keyauto.app.tradein.success.TradeInRequestSuccessView
import ru.welratec.keyauto.app.tradein.success.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun carTradeinRequestSuccessDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: TradeInRequestSuccessView.Param,
) = DI.Module("carTradeinRequestSuccessDiModule") {
    bind {
        // Singleton within the Fragment-keyed CustomFragmentScope, so each fragment context gets
        // its own feature.
        scoped<Fragment>(CustomFragmentScope).singleton {
            TradeInRequestSuccessFeature(
                parentCoordinatorEvent,
                instance(),
                param,
                instance()
            )
        }
    }
    // A factory, so every lookup with a Lifecycle builds a new Bindings.
    bindFactory { lifecycleOwner: Lifecycle -> Bindings(lifecycleOwner, instance(), instance()) }
}
