/*
 * Builds a Kodein module for the finished-orders screen: a scoped FinishedOrdersFeature made from
 * the caller's router, time capsule and param, and a factory that ties that feature to a given
 * Lifecycle through Bindings.
 */
package ru.welratec.keyauto.app.servicetab.finishedorders.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.servicetab.finishedorders.FinishedOrdersFeature
import ru.welratec.keyauto.app.servicetab.finishedorders.FinishedOrdersView
import ru.welratec.keyauto.app.servicetab.finishedorders.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun finishedOrdersDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: FinishedOrdersView.Param
) = DI.Module("finishedOrdersDiModule") {
    bind {
        // One feature instance is kept per CustomFragmentScope context, so lookups within that
        // scope share its state; a null featureTimeCapsule is passed through as is.
        scoped(CustomFragmentScope)
            .singleton {
                FinishedOrdersFeature(
                    timeCapsule = featureTimeCapsule,
                    coordinatorRouter = parentCoordinatorEvent,
                    context = instance(),
                    badgeManager = instance(),
                    serviceRepository = instance(),
                    param = param
                )
            }
    }
    // Each call with a Lifecycle yields a new Bindings, whose feature is resolved from the scoped
    // binding above.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance(),
            context = instance()
        )
    }
}
