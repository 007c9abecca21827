/*
 * Builds the DI module for the notifications screen. It keeps one NotificationsFeature per
 * CustomFragmentScope context and a factory that makes Bindings for a given lifecycle.
 */
package ru.welratec.keyauto.app.notifications.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.notifications.NotificationsFeature
import ru.welratec.keyauto.app.notifications.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun notificationsDiModule(parentCoordinatorEvent: CoordinatorRouter) = DI.Module("notificationsDiModule") {
    bind() from scoped(CustomFragmentScope).singleton {
        // The router passed to the module goes in first, and the other three arguments are
        // resolved from the container.
        NotificationsFeature(
            parentCoordinatorEvent,
            instance(),
            instance(),
            instance()
        )
    }

    // A new Bindings is built on every request for the given Lifecycle, unlike the feature, which
    // is cached per scope context.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance())
    }
}
