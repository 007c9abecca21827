/*
 * Builds a Kodein module for the buy-back form that captures the parent coordinator router and the
 * screen parameter, so the feature gets them together with container-resolved dependencies. The
 * feature lives per fragment, while bindings are built per lifecycle.
 */
package ru.welratec.keyauto.app.buyback_form.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature
import ru.welratec.keyauto.app.buyback_form.BuyBackFormView
import ru.welratec.keyauto.app.buyback_form.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun buyBackFormDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: BuyBackFormView.Param
) = DI.Module("buyBackFormDiModule") {

    bind {
        // Scoped to a Fragment context, so each fragment in CustomFragmentScope gets its own
        // cached feature.
        scoped<Fragment>(scope = CustomFragmentScope).singleton {
            BuyBackFormFeature(
                parentCoordinatorEvent,
                instance(),
                param,
                instance(),
                instance(),
                instance()
            )
        }
    }

    // A factory, not a singleton: each Lifecycle argument yields a new Bindings instance.
    bindFactory { lifecycle: Lifecycle -> Bindings(lifecycle, instance(), instance()) }
}
