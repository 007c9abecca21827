/*
 * Builds the Kodein module for the visit-reasons screen, which binds a feature shared within the
 * fragment scope and a factory that creates bindings for a given lifecycle.
 */
package ru.welratec.keyauto.app.visitreasons.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.visitreasons.VisitReasonsFeature
import ru.welratec.keyauto.app.visitreasons.VisitReasonsView
import ru.welratec.keyauto.app.visitreasons.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun visitReasonsDiModule(parentCoordinatorEvent: CoordinatorRouter, param: VisitReasonsView.Param) = DI.Module(name = "visitReasonsDiModule") {
    // There is one feature per CustomFragmentScope context. The router and param are taken from
    // the function arguments, and the other dependencies are resolved from the container.
    bind<VisitReasonsFeature>() with scoped(CustomFragmentScope).singleton {
        VisitReasonsFeature(
            coordinatorRouter = parentCoordinatorEvent,
            context = instance(),
            referenceRepository = instance(),
            param = param,
            resultManager = instance()
        )
    }

    // Each request with a Lifecycle builds new Bindings. The second argument is resolved by type
    // from the container.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle -> Bindings(lifecycleOwner, instance()) }
}
