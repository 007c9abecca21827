/*
 * Builds the Kodein module for the timeout screen around the parent coordinator passed in by the
 * view.
 */
package ru.welratec.keyauto.app.timeout.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.timeout.TimeoutFeature
import ru.welratec.keyauto.app.timeout.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun timeoutDiModule(parentCoordinator: CoordinatorRouter) = DI.Module("TimeoutDiModule") {
    bind<TimeoutFeature> {
        // One TimeoutFeature per fragment in CustomFragmentScope. The parent coordinator is passed
        // between two injected instances.
        scoped<Fragment>(CustomFragmentScope).singleton {
            TimeoutFeature(
                instance(),
                parentCoordinator,
                instance()
            )
        }
    }
    // A factory rather than a singleton, so each Lifecycle passed in gets its own Bindings.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance()
        )
    }
}
