/*
 * Builds a Kodein module for the login flow that wires a coordinator, a feature and per-lifecycle
 * bindings. The coordinator and the feature are singletons in CustomFragmentScope, so each scope
 * instance shares one of each, while Bindings is created for each Lifecycle passed in.
 */
package ru.welratec.keyauto.auth.app.loginflow.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.auth.app.loginflow.LoginFlowCoordinator
import ru.welratec.keyauto.auth.app.loginflow.LoginFlowFeature
import ru.welratec.keyauto.auth.app.loginflow.mvi.Bindings
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

fun loginFlowDiModule(parentCoordinatorEvent: CoordinatorRouter) = DI.Module("auth:loginFlowDiModule") {
    // Marked as overriding so it can replace a Coordinator binding already present in the
    // container.
    bind<Coordinator>(overrides = true) {
        scoped(CustomFragmentScope).singleton {
            // Only the Router is taken from the Cicerone instance.
            val router = instance<Cicerone<Router>>().router
            val manager = instance<UserManager>()
            // The last two arguments are resolved by type from the container.
            LoginFlowCoordinator(
                router,
                parentCoordinatorEvent,
                manager,
                instance(),
                instance(),
            )
        }
    }
    bind<LoginFlowFeature> {
        scoped(CustomFragmentScope).singleton {
            LoginFlowFeature(instance())
        }
    }
    // With no scope, every factory call creates a fresh Bindings for the given Lifecycle.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance(),
        )
    }
}
