/*
 * Builds a Kodein module for the prepayment screen, holding one feature per fragment scope and a
 * factory that makes lifecycle-bound bindings over it.
 */
package ru.welratec.keyauto.catalog.app.prepayment.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.prepayment.PrepaymentFeature
import ru.welratec.keyauto.catalog.app.prepayment.PrepaymentView
import ru.welratec.keyauto.catalog.app.prepayment.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * The router and param are captured by the module, so each call gives a module tied to one
 * screen's values.
 */
fun prepaymentDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: PrepaymentView.Param
) = DI.Module("catalog:prepaymentDiModule") {
    bind {
        // Only one PrepaymentFeature is created per CustomFragmentScope context and reused there.
        scoped(CustomFragmentScope).singleton {
            PrepaymentFeature(
                coordinatorRouter = parentCoordinatorEvent,
                catalogRepository = instance(),
                context = instance(),
                resultManager = instance(),
                userManager = instance(),
                param = param

            )
        }
    }

    // Each call with a Lifecycle builds a new Bindings object.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance(),
            context = instance(),
        )
    }
}
