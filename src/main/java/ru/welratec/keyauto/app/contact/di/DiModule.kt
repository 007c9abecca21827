/*
 * Builds the Kodein module for the contact screen. The router passed in is captured and given to
 * ContactFeature, whose other arguments are resolved from bindings elsewhere, while Bindings is
 * made per Lifecycle.
 */
package ru.welratec.keyauto.app.contact.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.contact.ContactFeature
import ru.welratec.keyauto.app.contact.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * DI module for contact screen
 */
fun contactDiModule(parentCoordinatorEvent: CoordinatorRouter) = DI.Module("contactDiModule") {
    bind<ContactFeature> {
        // One ContactFeature is kept for each CustomFragmentScope context.
        scoped(CustomFragmentScope).singleton {
            ContactFeature(
                parentCoordinatorEvent,
                instance(),
                instance(),
                instance(),
                instance()
            )
        }
    }

    // Every call with a Lifecycle builds a new Bindings; nothing is cached.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance(),
            instance()
        )
    }
}
