/*
 * Builds the Kodein module for the bonus tabs screen around a parent router. The coordinator and
 * the feature are each a single instance per fragment scope, and the feature gets its constructor
 * argument from the container. Bindings are built anew for each Lifecycle passed to the factory.
 */
package ru.welratec.keyauto.app.bonustabs.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.bonustabs.BonusTabsCoordinator
import ru.welratec.keyauto.app.bonustabs.BonusTabsFeature
import ru.welratec.keyauto.app.bonustabs.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun bonusTabsDiModule(
    parentCoordinatorEvent: CoordinatorRouter
) = DI.Module("bonusTabsDiModule") {
    // overrides = true lets this Coordinator replace one already bound in the container.
    bind<Coordinator>(overrides = true) {
        scoped<Fragment>(CustomFragmentScope).singleton {
            BonusTabsCoordinator(parentCoordinatorEvent)
        }
    }

    bind<BonusTabsFeature> {
        scoped<Fragment>(CustomFragmentScope).singleton {
            BonusTabsFeature(instance())
        }
    }

    bindFactory<Lifecycle, Bindings> { lifecycle ->
        Bindings(lifecycle, instance())
    }
}
