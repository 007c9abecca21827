/*
 * Builds the Kodein module for the all-orders screen. It binds the feature as a singleton held per
 * context of a custom fragment scope, and a factory that creates Bindings from a Lifecycle using
 * instances resolved from the same container.
 */
package ru.welratec.keyauto.app.servicetab.allorders.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersView
import ru.welratec.keyauto.app.servicetab.allorders.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * The three arguments are captured by the module lambda, so every feature it creates gets this
 * router, time capsule and param.
 */
fun allOrdersDiModule (
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: AllOrdersView.Param
): DI.Module = DI.Module("activeOrdersDiModule") {

    bind<AllOrdersFeature> {
        // One instance is kept per scope context, so repeated lookups within that scope share the
        // same feature.
        scoped(CustomFragmentScope).singleton {
            // Context, BadgeManager, ServiceRepository, GetAllOrdersUseCase, InAppNotificationsManager
            AllOrdersFeature(
                featureTimeCapsule,
                parentCoordinatorEvent,
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                param
            )
        }
    }

    // Each call with a Lifecycle yields a new Bindings, while the feature it receives stays the
    // scoped one.
    bindFactory { lifecycleOwner: Lifecycle ->
        // AllOrdersFeature, Context
        Bindings(
            lifecycleOwner,
            instance(),
            instance()
        )
    }
}
