/*
 * Builds the auth flow's Kodein module, capturing the parent router and screen parameter from the
 * function arguments. The coordinator and feature are each created once per Fragment in
 * CustomFragmentScope. Bindings is made fresh for each Lifecycle passed in.
 */
package ru.welratec.keyauto.auth.app.authflow.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.auth.app.authflow.AuthFlowCoordinator
import ru.welratec.keyauto.auth.app.authflow.AuthFlowFeature
import ru.welratec.keyauto.auth.app.authflow.AuthFlowView
import ru.welratec.keyauto.auth.app.authflow.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun authFlowDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: AuthFlowView.Param,
) = DI.Module("auth:authFlowDiModule") {
    // overrides = true lets this Coordinator replace one already bound elsewhere; Kodein rejects
    // that duplicate otherwise.
    bind<Coordinator>(overrides = true) {
        scoped<Fragment>(CustomFragmentScope).singleton {
            AuthFlowCoordinator(
                parentCoordinatorEvent,
                param,
                instance(),
                instance(),
            )
        }
    }

    bind<AuthFlowFeature> {
        scoped<Fragment>(CustomFragmentScope).singleton {
            AuthFlowFeature(
                context = instance(),
            )
        }
    }

    // Factory binding: each call builds a new Bindings with no caching.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance())
    }
}
