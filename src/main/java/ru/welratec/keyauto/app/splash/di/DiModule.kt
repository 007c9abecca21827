/*
 * Builds the Kodein module for the splash screen: a coordinator created per fragment manager
 * inside the Android lifecycle scope, one splash feature per activity scope, and a factory that
 * turns a caller's lifecycle into bindings.
 */
package ru.welratec.keyauto.app.splash.di

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.multiton
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.splash.SplashCoordinator
import ru.welratec.keyauto.app.splash.SplashFeature
import ru.welratec.keyauto.app.splash.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomActivityScope
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

/**
 * Модуль для DI контейнера [SplashContainer].
 */
fun splashContainerDiModule() = DI.Module("splashContainerDiModule") {
    bind<Coordinator> {
        // Multiton keyed by FragmentManager: asking twice with the same manager in the same scope
        // returns the same coordinator, while another manager gets a new one.
        scoped(AndroidLifecycleScope.multiItem).multiton { fragmentManager: FragmentManager ->
            SplashCoordinator(instance<Cicerone<Router>>().router, instance(), fragmentManager)
        }
    }
    
    bind<SplashFeature> {
        // Singleton inside CustomActivityScope, so each scope context shares one SplashFeature.
        scoped(CustomActivityScope).singleton {
            SplashFeature(instance(), instance())
        }
    }

    // Factory rather than singleton: each call takes the caller's Lifecycle and builds a new
    // Bindings.
    bindFactory<Lifecycle, Bindings> { lifecycle ->
        Bindings(lifecycle, instance())
    }
}
