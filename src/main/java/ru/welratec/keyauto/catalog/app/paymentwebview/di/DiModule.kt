/*
 * Builds the dependency module for the payment web screen: one PaymentWebFeature per fragment
 * scope, built from the parent router and screen parameter, and a factory that makes Bindings for
 * a given Lifecycle from that feature and a Context in the container.
 */
package ru.welratec.keyauto.catalog.app.paymentwebview.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.paymentwebview.PaymentWebFeature
import ru.welratec.keyauto.catalog.app.paymentwebview.PaymentWebView
import ru.welratec.keyauto.catalog.app.paymentwebview.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

internal fun paymentwebviewDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: PaymentWebView.Param
): DI.Module = DI.Module("catalog:paymentwebviewDiModule") {
    // Scoped singleton, so every lookup within one CustomFragmentScope shares a single feature.
    bind() from scoped(CustomFragmentScope).singleton {
        PaymentWebFeature(parentCoordinatorEvent, param)
    }

    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance(), instance())
    }
}
