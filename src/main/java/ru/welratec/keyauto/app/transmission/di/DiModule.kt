/*
 * Declares the Kodein module for the transmission screen. It provides one TransmissionFeature per
 * custom fragment scope and a factory that builds Bindings for a given lifecycle.
 */
package ru.welratec.keyauto.app.transmission.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.transmission.TransmissionFeature
import ru.welratec.keyauto.app.transmission.TransmissionView
import ru.welratec.keyauto.app.transmission.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

@Suppress("unused")
fun transmissionDiModule(
        parentCoordinatorEvent: CoordinatorRouter,
        param: TransmissionView.Param
) = DI.Module(name = "transmissionDiModule") {
    // One feature per CustomFragmentScope, shared by everything that resolves it in that scope.
    // The two middle constructor arguments come from the container.
    bind() from scoped(CustomFragmentScope).singleton {
        TransmissionFeature(
                parentCoordinatorEvent,
                instance(),
                instance(),
                param
        )
    }

    // Builds a new Bindings on each call, because each one needs the caller's lifecycle.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
                lifecycleOwner,
                instance()
        )
    }
}
