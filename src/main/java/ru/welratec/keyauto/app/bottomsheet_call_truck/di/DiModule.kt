/*
 * Gives the call-truck sheet its dependencies. The Feature gets a Context, the parent router and
 * an AnalyticsManager. A Bindings factory links that Feature to a Lifecycle.
 */
package ru.welratec.keyauto.app.bottomsheet_call_truck.di

import android.content.Context
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.bottomsheet_call_truck.CallTruckBottomSheetFeature
import ru.welratec.keyauto.app.bottomsheet_call_truck.mvi.Bindings
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun callTruckDiModule(
    parentCoordinatorRouter: CoordinatorRouter
): DI.Module {
    return DI.Module("callTruckDiModule") {
        bind {
            // One Feature per CustomFragmentScope instance, so every Bindings made within that
            // scope drives the same Feature.
            scoped(CustomFragmentScope).singleton {
                CallTruckBottomSheetFeature(
                    instance<Context>(),
                    parentCoordinatorRouter,
                    instance<AnalyticsManager>(),
                )
            }
        }

        // Called with the fragment's lifecycle from provideBindings; a new Bindings is built on
        // each call.
        bindFactory { lifecycleOwner: Lifecycle ->
            Bindings(
                lifecycleOwner,
                instance<CallTruckBottomSheetFeature>()
            )
        }
    }
}
