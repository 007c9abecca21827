/*
 * Builds a Kodein module for the order-add screen from the caller's router, optional saved-state
 * capsule and screen parameter. The feature is a singleton within CustomFragmentScope, so lookups
 * in one scope share a single instance, while Bindings are built per Lifecycle supplied at lookup.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.createorderflow.orderadd.OrderAddFeature
import ru.welratec.keyauto.app.createorderflow.orderadd.OrderAddView
import ru.welratec.keyauto.app.createorderflow.orderadd.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun orderAddDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: OrderAddView.Param
) = DI.Module("orderAddDiModule") {

    // Only the three captured arguments come from the caller; the other eight constructor
    // arguments are resolved from the container by type.
    bind() from scoped(CustomFragmentScope).singleton {
        OrderAddFeature(
            featureTimeCapsule,
            parentCoordinatorEvent,
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            param,
            instance(),
            instance(),
            instance()
        )
    }

    // Each factory call creates a new Bindings for the given Lifecycle, with two more dependencies
    // resolved from the container.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(lifecycleOwner, instance(), instance())
    }
}
