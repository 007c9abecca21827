/*
 * Builds a Kodein module for the home tab, wiring a coordinator, a feature and lifecycle-bound
 * Bindings that reuse that feature.
 */
package ru.welratec.keyauto.app.hometab.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.hometab.HomeTabCoordinator
import ru.welratec.keyauto.app.hometab.HomeTabFeature
import ru.welratec.keyauto.app.hometab.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

fun homeTabDiModule(parentCoordinatorEvent: CoordinatorRouter) =
    DI.Module(name = "homeTabDiModule") {
        // Coordinator
        bind<Coordinator>(overrides = true) with scoped<Fragment>(CustomFragmentScope).singleton {
            // Navigation uses the router of the injected Cicerone, and parentCoordinatorEvent is
            // captured from the module function's argument.
            HomeTabCoordinator(
                instance<Cicerone<Router>>().router,
                parentCoordinatorEvent
            )
        }
        // Feature
        bind<HomeTabFeature>() with scoped<Fragment>(CustomFragmentScope).singleton {
            HomeTabFeature(instance<Context>())
        }
        // A factory, so each call with a Lifecycle builds a new Bindings instead of caching one.
        bindFactory { lifecycleOwner: Lifecycle ->
            Bindings(lifecycleOwner, instance<HomeTabFeature>())
        }
    }
