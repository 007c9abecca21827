/*
 * Wires the profile-delete feature into Kodein, with ProfileDeleteFeature held per fragment scope
 * and a factory that builds Bindings from a lifecycle.
 */
package ru.welratec.keyauto.app.profiledelete.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.profiledelete.ProfileDeleteFeature
import ru.welratec.keyauto.app.profiledelete.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * Because allowSilentOverride is false, a second binding of the same type in this module fails
 * instead of replacing the first.
 */
fun profileDeleteDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?
) = DI.Module(name = "profileDeleteDiModule", allowSilentOverride = false) {
    bind {
        // Singleton within CustomFragmentScope, keyed on the Fragment context; the time capsule
        // passed in may be null.
        scoped<Fragment>(CustomFragmentScope)
            .singleton {
                ProfileDeleteFeature(
                    featureTimeCapsule,
                    parentCoordinatorEvent,
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance()
                )
            }
    }
    // Each call with a lifecycle builds a new Bindings, and its other two arguments are resolved
    // from the container.
    bindFactory<Lifecycle, Bindings> { lifecycle ->
        Bindings(
            lifecycle,
            instance(),
            instance()
        )
    }
}
