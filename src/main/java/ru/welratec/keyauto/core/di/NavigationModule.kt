/*
 * Kodein module that gives each fragment scope and each activity scope its own Cicerone router,
 * coordinator holder and stub coordinator, and builds a CustomNavigator from a parameter object on
 * request.
 */
package ru.welratec.keyauto.core.di

import android.app.Activity
import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.core.di.scopes.CustomActivityScope
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.CustomNavigator
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorHolder
import ru.welratec.keyauto.core.navigation.coordinator.StubCoordinator
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

/**
 * DI модуль навигации
 */
fun navigationDiModule() = DI.Module("navigationDiModule") {
    // The same type is bound again under the activity scope; the scope's context type decides
    // which singleton a lookup gets.
    bind<Cicerone<Router>> {
        scoped<Fragment>(CustomFragmentScope).singleton { Cicerone.create() }
    }
    bind<Cicerone<Router>> {
        scoped<Activity>(CustomActivityScope).singleton { Cicerone.create() }
    }

    // One holder per scope instance, so fragments and activities do not share coordinators.
    bind<CoordinatorHolder> {
        scoped<Fragment>(CustomFragmentScope).singleton { CoordinatorHolder() }
    }
    bind<CoordinatorHolder> {
        scoped<Activity>(CustomActivityScope).singleton { CoordinatorHolder() }
    }

    // На старте задаем StubCoordinator
    bind<Coordinator> { scoped<Fragment>(CustomFragmentScope).singleton { StubCoordinator() } }
    bind<Coordinator> { scoped<Activity>(CustomActivityScope).singleton { StubCoordinator() } }

    // Factory binding, so every call builds a new navigator from the parameter's activity,
    // fragment manager, container id and exit callback.
    bind<CustomNavigator>() with factory { param: CustomNavigatorParam ->
        CustomNavigator(param.activity, param.fragmentManager, param.containerId, param.onExit)
    }
}
