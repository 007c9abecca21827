/*
 * Builds a Kodein module for adding a car draft, using the parent router and the screen parameter
 * captured when the module is created. It binds a feature that is a singleton per Fragment, and a
 * factory that builds Bindings for a given Lifecycle.
 */
package ru.welratec.keyauto.app.addcardraft.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.addcardraft.AddCarDraftFeature
import ru.welratec.keyauto.app.addcardraft.AddCarDraftView
import ru.welratec.keyauto.app.addcardraft.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun addCarDraftModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: AddCarDraftView.Param,
) = DI.Module("addCarDraftModule") {

    bind {
        // Resolved per Fragment under CustomFragmentScope. The four instance() arguments are
        // resolved by type from the container, so each must be bound elsewhere or retrieval
        // throws.
        scoped<Fragment>(CustomFragmentScope).singleton {
            AddCarDraftFeature(
                parentCoordinatorEvent,
                instance(),
                instance(),
                instance(),
                instance(),
                param
            )
        }
    }

    // Each call with a Lifecycle creates a new Bindings.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner, instance()
        )
    }

}
