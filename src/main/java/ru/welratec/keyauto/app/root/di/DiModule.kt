/*
 * Declares the root activity's bindings. It provides a shared EventBus and IntentProcessor, and a
 * RootCoordinator kept per FragmentManager. A navigator is built per call, there is one
 * RootFeature per activity scope, and each Lifecycle gets its own Bindings.
 */
package ru.welratec.keyauto.app.root.di

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.multiton
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.root.RootCoordinator
import ru.welratec.keyauto.app.root.RootFeature
import ru.welratec.keyauto.app.root.RootNavigator
import ru.welratec.keyauto.app.root.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomActivityScope
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorHolder
import ru.welratec.keyauto.util.IntentProcessor
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

/**
 * Модуль для DI контейнера [ru.welratec.keyauto.app.root.RootView]. Its EventBus and
 * IntentProcessor also serve every screen hosted in the activity.
 */
fun rootContainerDiModule() = DI.Module("rootContainerDiModule") {
    // Binds the process-wide default bus itself. Anything resolving EventBus here therefore talks
    // to the same bus as code that calls getDefault directly.
    bind<EventBus>() with instance(EventBus.getDefault())

    // A singleton within this container, so all screens resolving IntentProcessor get the same
    // one.
    bind<IntentProcessor>() with singleton { IntentProcessor(instance(), instance()) }

    // One coordinator per FragmentManager within the activity, dropped with it like SplashCoordinator.
    bind<Coordinator> {
        // A multiton keyed by the FragmentManager argument. The same manager yields the same
        // coordinator, and a different manager yields a new one.
        scoped(AndroidLifecycleScope.multiItem).multiton { fragmentManager: FragmentManager ->
            RootCoordinator(
                instance<Cicerone<Router>>().router, instance(), fragmentManager, instance(), instance(),
                instance(), instance(), instance(), instance(), instance()
            )
        }
    }

    // A factory: each lookup builds a new navigator around the activity and container id carried
    // by the param.
    bind<RootNavigator>() with factory { param: RootNavigatorParam -> RootNavigator(param.activity, param.containerId) }

    // The feature reports to the activity's CoordinatorHolder, which RootView hands its coordinator.
    bind<RootFeature> {
        // Scoped to CustomActivityScope, so there is one feature per activity.
        scoped(CustomActivityScope).singleton {
            RootFeature(
                instance<CoordinatorHolder>(), instance(), instance(), instance(), instance(),
                instance(), instance(), instance(), instance()
            )
        }
    }

    // A new Bindings is built for each Lifecycle passed in.
    bindFactory<Lifecycle, Bindings> { lifecycle -> Bindings(lifecycle, instance()) }
}
