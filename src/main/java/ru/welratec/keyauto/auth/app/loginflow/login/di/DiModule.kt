/*
 * Builds a Kodein module that supplies the login screen's LoginFeature and, per Lifecycle, its
 * Bindings.
 */
package ru.welratec.keyauto.auth.app.loginflow.login.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.auth.app.loginflow.login.LoginFeature
import ru.welratec.keyauto.auth.app.loginflow.login.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * The router is captured by the module's lambdas, so each built module passes its own router to
 * LoginFeature.
 */
fun loginDiModule(
    parentCoordinatorEvent: CoordinatorRouter
) = DI.Module("auth:loginDiModule") {
    // One LoginFeature is kept per CustomFragmentScope context, and its other three arguments are
    // resolved by type from the container.
    bind { scoped(CustomFragmentScope).singleton {
        LoginFeature(
            parentCoordinatorEvent,
            instance(),
            instance(),
            instance(),
        )
    } }
    // A factory builds a new Bindings on every request, using the Lifecycle given by the caller.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance()
        )
    }
}
