/*
 * Builds the Kodein module for PIN authentication, taking the parent coordinator router from the
 * caller and resolving everything else from the container. The feature and AuthManager are single
 * instances per CustomFragmentScope, and the factory makes a new Bindings for each lifecycle
 * passed to it.
 */
package ru.welratec.keyauto.auth.app.authflow.pinauth.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.auth.app.authflow.pinauth.PinAuthFeature
import ru.welratec.keyauto.auth.app.authflow.pinauth.mvi.Bindings
import ru.welratec.keyauto.auth.data.managers.AuthManager
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun pinAuthDiModule(parentCoordinatorEvent: CoordinatorRouter) :DI.Module {
    return DI.Module("auth:pinAuthDiModule") {
        bind<PinAuthFeature> {
            scoped(CustomFragmentScope).singleton {
                // The four instance() calls are resolved by type from the DI container when the
                // singleton is first created.
                PinAuthFeature(
                    parentCoordinatorEvent,
                    instance(),
                    instance(),
                    instance(),
                    instance()
                )
            }
        }

        // Each call with a Lifecycle creates a new Bindings instance instead of reusing one.
        bindFactory { lifecycleOwner: Lifecycle ->
            Bindings(
                lifecycleOwner,
                instance(),
                instance()
            )
        }

        bind<AuthManager> {
            scoped(CustomFragmentScope).singleton {
                AuthManager()
            }
        }
    }
}
