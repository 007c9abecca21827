/*
 * Declares the bottom navigation host's bindings. The coordinator and the feature are kept once
 * per fragment in CustomFragmentScope. The navigator is built anew from a parameter object on
 * every lookup, and Bindings are built anew for every Lifecycle. The coordinator takes the router
 * of the Cicerone found in the container.
 */
package ru.welratec.keyauto.app.bottomnavhost.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostCoordinator
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostFeature
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostNavigator
import ru.welratec.keyauto.app.bottomnavhost.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

/**
 * Модуль для DI контейнера [ru.welratec.keyauto.app.bottomnavhost.BottomNavHostView]: the tabs'
 * coordinator sends what it does not handle itself to [parentCoordinatorEvent].
 */
fun bottomNavHostDiModule(parentCoordinatorEvent: CoordinatorRouter) = DI.Module(name = "bottomNavHostDiModule") {
    // A scoped singleton, so every lookup made for the same fragment returns this same
    // coordinator.
    bind<BottomNavHostCoordinator>() with scoped<Fragment>(CustomFragmentScope).singleton {
        BottomNavHostCoordinator(instance<Cicerone<Router>>().router, parentCoordinatorEvent, instance(), instance())
    }
    // A factory, so nothing is cached. Each lookup with a BottomNavHostNavigatorParam builds a
    // navigator around the fragment, view, listener and exit callback that the param carries.
    bind<BottomNavHostNavigator>() with factory { param: BottomNavHostNavigatorParam ->
        BottomNavHostNavigator(param.fragment, param.navView, param.navListener, param.onExit)
    }
    bind<BottomNavHostFeature>() with scoped<Fragment>(CustomFragmentScope).singleton {
        BottomNavHostFeature(instance(), instance())
    }
    // A new Bindings is built for each Lifecycle passed in.
    bindFactory { lifecycleOwner: Lifecycle -> Bindings(lifecycleOwner, instance()) }
}
