/*
 * Declares the home screen's bindings. There is one HomeFeature per fragment in
 * CustomFragmentScope, built from the parent router and seven lookups in the container. Each
 * Lifecycle gets its own Bindings.
 */
package ru.welratec.keyauto.app.home.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.home.HomeFeature
import ru.welratec.keyauto.app.home.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun homeDiModule(parentCoordinatorEvent: CoordinatorRouter) = DI.Module(name = "homeDiModule") {
    // One HomeFeature per fragment in CustomFragmentScope; events go to the parent's router.
    bind<HomeFeature>() with scoped<Fragment>(CustomFragmentScope).singleton {
        HomeFeature(
            parentCoordinatorEvent, instance(), instance(), instance(),
            instance(), instance(), instance(), instance()
        )
    }
    // HomeFeature is named explicitly. Every Bindings built for the same fragment therefore gets
    // the one scoped feature.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance<HomeFeature>(), instance())
    }
}
