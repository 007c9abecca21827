/*
 * Builds a Kodein module for the welcome tour container: the feature gets the parent coordinator
 * router plus one injected dependency, and bindings are created per Lifecycle by a factory.
 */
package ru.welratec.keyauto.app.welcometour.container.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.welcometour.container.WelcomeTourContainerFeature
import ru.welratec.keyauto.app.welcometour.container.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun welcomeTourContainerDiModule(
    parentCoordinatorEvent: CoordinatorRouter
) = DI.Module("WelcomeTourContainerDiModule") {

    bind<WelcomeTourContainerFeature> {
        // Kept as one instance per CustomFragmentScope context, so lookups within the same scope
        // share its state.
        scoped(CustomFragmentScope).singleton {
            WelcomeTourContainerFeature(
                parentCoordinatorEvent,
                instance()
            )
        }
    }

    // Each call with a Lifecycle yields a new Bindings; nothing is cached between calls.
    bindFactory { lifecycle: Lifecycle ->
        Bindings(
            lifecycle,
            instance()
        )
    }

}
