/*
 * Builds the Kodein module for the delete-car screen: it binds one feature per fragment scope,
 * made from the given parent router, an injected dependency and the screen parameter, and a
 * factory that creates Bindings for a Lifecycle.
 */
package ru.welratec.keyauto.app.deletecar.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.bind
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.deletecar.DeleteCarFeature
import ru.welratec.keyauto.app.deletecar.DeleteCarView
import ru.welratec.keyauto.app.deletecar.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun deleteCarDiModule(
    parentCoordinatorRouter: CoordinatorRouter,
    param: DeleteCarView.Param
) = DI.Module("deleteCarDiModule") {

    bind {
        // Singleton within CustomFragmentScope, so lookups from the same fragment share one
        // feature.
        scoped<Fragment>(CustomFragmentScope).singleton {
            DeleteCarFeature(
                parentCoordinatorRouter,
                instance(),
                param
            )
        }
    }

    // Factory binding: each call needs a Lifecycle argument and builds new Bindings.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance()
        )
    }
}
