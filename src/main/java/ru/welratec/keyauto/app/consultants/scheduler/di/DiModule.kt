/*
 * Builds the Kodein module for the consultants scheduler screen: one feature per fragment, and a
 * factory that wraps that feature in Bindings for a given Lifecycle.
 */
package ru.welratec.keyauto.app.consultants.scheduler.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.consultants.scheduler.ConsultantsSchedulerFeature
import ru.welratec.keyauto.app.consultants.scheduler.ConsultantsSchedulerView
import ru.welratec.keyauto.app.consultants.scheduler.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * The router and param are captured from these arguments rather than resolved from the container,
 * so each module instance carries its own values.
 */
fun consultantsSchedulerDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: ConsultantsSchedulerView.Param
) = DI.Module("consultantsSchedulerDiModule") {
    bind {
        // Singleton within CustomFragmentScope, so requests under the same fragment share one
        // feature.
        scoped<Fragment>(CustomFragmentScope).singleton {
            ConsultantsSchedulerFeature(
                coordinatorRouter = parentCoordinatorEvent,
                context = instance(),
                referenceRepository = instance(),
                consultantScheduleManager = instance(),
                param = param,
            )
        }
    }
    // Not cached: every call builds new Bindings for the supplied lifecycle, while feature
    // resolves to the fragment-scoped singleton above.
    bindFactory<Lifecycle, Bindings> { lifecycle ->
        Bindings(
            lifecycleOwner = lifecycle,
            feature = instance(),
            context = instance(),
        )
    }
}
