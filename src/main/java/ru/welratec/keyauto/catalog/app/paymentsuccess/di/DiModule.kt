/*
 * Builds a Kodein module for the payment success screen: it gives one PaymentSuccessFeature per
 * fragment scope, plus a factory that builds Bindings for a given Lifecycle from two container
 * instances.
 */
package ru.welratec.keyauto.catalog.app.paymentsuccess.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.paymentsuccess.PaymentSuccessFeature
import ru.welratec.keyauto.catalog.app.paymentsuccess.PaymentSuccessView
import ru.welratec.keyauto.catalog.app.paymentsuccess.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * Each call yields a new module that captures these two arguments, so it is built for each screen
 * with that screen's param.
 */
fun paymentSuccessDiModule(parentCoordinatorEvent: CoordinatorRouter, param: PaymentSuccessView.Param) =
    DI.Module("paymentSuccessDiModule") {
        // Scope fragment
        bind {
            // Scoped singleton: one feature per Fragment in CustomFragmentScope, created lazily on
            // first request and then reused within that scope.
            scoped<Fragment>(CustomFragmentScope).singleton {
                PaymentSuccessFeature(parentCoordinatorEvent, param)
            }
        }

        // Bindings
        bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
            Bindings(lifecycleOwner, instance(), instance())
        }
    }
