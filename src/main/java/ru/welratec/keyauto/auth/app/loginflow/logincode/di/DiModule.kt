/*
 * Builds a Kodein module for the login-code screen that injects the given coordinator router and
 * screen parameter into the feature. A factory builds Bindings from a Lifecycle and hands it the
 * same fragment-scoped feature.
 */
package ru.welratec.keyauto.auth.app.loginflow.logincode.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.auth.app.loginflow.logincode.LoginCodeFeature
import ru.welratec.keyauto.auth.app.loginflow.logincode.LoginCodeView
import ru.welratec.keyauto.auth.app.loginflow.logincode.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun loginCodeDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: LoginCodeView.Param,
) = DI.Module("auth:loginCodeDiModule") {
    // One feature instance per fragment scope
    bind {
        scoped<Fragment>(CustomFragmentScope).singleton {
            // The four untyped instance() calls are each resolved from the container by the type
            // of their constructor parameter.
            LoginCodeFeature(
                parentCoordinatorEvent,
                instance(),
                instance(),
                instance(),
                param,
                instance(),
            )
        }
    }

    // Each call creates a new Bindings. The feature lookup runs at that time, so it needs the
    // fragment scope context to be available.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance<LoginCodeFeature>(),
        )
    }
}
