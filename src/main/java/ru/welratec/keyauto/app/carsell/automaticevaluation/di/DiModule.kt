/*
 * Declares a Kodein module for the automatic evaluation screen. It builds the feature from the
 * parent router, a UserManager and the screen parameter, and supplies Bindings that connect that
 * feature to a given Lifecycle.
 */
package ru.welratec.keyauto.app.carsell.automaticevaluation.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.carsell.automaticevaluation.AutomaticEvaluationFeature
import ru.welratec.keyauto.app.carsell.automaticevaluation.AutomaticEvaluationView
import ru.welratec.keyauto.app.carsell.automaticevaluation.mvi.Bindings
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun automaticEvaluationDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: AutomaticEvaluationView.Param
): DI.Module = DI.Module("automaticEvaluationDiModule") {

    // One feature instance per fragment scope
    bind {
        scoped(CustomFragmentScope).singleton {
            // UserManager is resolved from an enclosing container, since this module does not bind
            // it.
            AutomaticEvaluationFeature(
                parentCoordinatorEvent,
                instance<UserManager>(),
                param
            )
        }
    }

    // Each call with a Lifecycle builds a new Bindings, while feature resolves to the scoped
    // instance above, so all of them share one feature.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance(),
            context = instance()
        )
    }
}
