/*
 * Builds a Kodein module that provides one GroupedRequestFeature per CustomFragmentScope and a
 * factory of Bindings keyed by Lifecycle. The router and param come from the function arguments,
 * while the context, use cases and result manager are resolved from the surrounding container.
 */
package ru.welratec.keyauto.app.groupedrequest.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.groupedrequest.GroupedRequestFeature
import ru.welratec.keyauto.app.groupedrequest.GroupedRequestView
import ru.welratec.keyauto.app.groupedrequest.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

internal fun groupedRequestDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: GroupedRequestView.Param
) = DI.Module("groupedRequestDiModule") {

    bind() from scoped(CustomFragmentScope).singleton {
        GroupedRequestFeature(
            coordinatorRouter = parentCoordinatorEvent,
            context = instance(),
            getCarInfoOrders = instance(),
            updateOrdersHistoryUseCase = instance(),
            resultManager = instance(),
            param = param
        )
    }

    // Each call with a Lifecycle builds new Bindings, but their feature is the scoped singleton
    // above, so all bindings in one scope drive the same feature.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance(),
            context = instance()
        )
    }
}
