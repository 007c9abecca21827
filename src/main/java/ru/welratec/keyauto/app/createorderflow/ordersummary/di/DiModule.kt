/*
 * Wires the order summary screen into Kodein DI, with one OrderSummaryFeature per fragment in
 * CustomFragmentScope and a factory that builds Bindings for a given Lifecycle.
 */
package ru.welratec.keyauto.app.createorderflow.ordersummary.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.createorderflow.ordersummary.OrderSummaryFeature
import ru.welratec.keyauto.app.createorderflow.ordersummary.OrderSummaryView
import ru.welratec.keyauto.app.createorderflow.ordersummary.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun orderSummaryDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: OrderSummaryView.Param
) = DI.Module("orderSummaryDiModule") {

    // A scoped singleton gives the same feature each time it is resolved for one fragment, and a
    // new feature for another fragment.
    bind() from scoped<Fragment>(CustomFragmentScope).singleton {
        OrderSummaryFeature(featureTimeCapsule, parentCoordinatorEvent, instance(), instance(), param)
    }

    // No caching here, so each call with a Lifecycle builds a new Bindings.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance(), instance())
    }
}
