/*
 * Builds a Kodein module for the order screen. It binds one OrderFeature per Fragment in
 * CustomFragmentScope, a Bindings built from a supplied Lifecycle, and a ServiceCardDelegate. The
 * router, param and click callback come from the caller.
 */
package ru.welratec.keyauto.app.order.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.order.OrderFeature
import ru.welratec.keyauto.app.order.OrderView
import ru.welratec.keyauto.app.order.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.ui.delegates.ServiceCardDelegate
import ru.welratec.keyauto.ui.delegates.ServiceUIModel

fun orderDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: OrderView.Param,
    serviceCardClick: (ServiceUIModel) -> Unit
) = DI.Module("orderDiModule") {

    bind<OrderFeature> {
        // Because singleton sits inside scoped, each Fragment gets its own OrderFeature, reused on
        // later lookups from that fragment.
        scoped<Fragment>(CustomFragmentScope).singleton {
            OrderFeature(
                parentCoordinatorEvent = parentCoordinatorEvent,
                context = instance(),
                serviceRepository = instance(),
                reviewRepository = instance(),
                mainResultManager = instance(),
                commonResultManager = instance(),
                param = param,
                analyticsManager = instance()
            )
        }
    }

    // Each call with a Lifecycle builds a new Bindings, and its feature is resolved through the
    // scoped OrderFeature binding.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance(),
            context = instance()
        )
    }

    // Each retrieval builds a new delegate, and every delegate shares the same serviceCardClick
    // callback.
    bindProvider {
        ServiceCardDelegate(
            instance(),
            serviceCardClick
        )
    }
}
