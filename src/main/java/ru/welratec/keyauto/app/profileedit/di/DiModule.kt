/*
 * Builds a Kodein module for the profile edit screen from a router, an optional state capsule and
 * a screen parameter: one scoped feature plus a factory that creates Bindings per lifecycle.
 */
package ru.welratec.keyauto.app.profileedit.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.profileedit.ProfileEditFeature
import ru.welratec.keyauto.app.profileedit.ProfileEditView
import ru.welratec.keyauto.app.profileedit.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun profileEditDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: ProfileEditView.Param
) = DI.Module("profileEditDiModule") {

    bind<ProfileEditFeature> {
        // One ProfileEditFeature is cached per CustomFragmentScope context; the five instance()
        // calls are resolved by parameter type when the feature is first created.
        scoped(CustomFragmentScope).singleton {
            ProfileEditFeature(
                featureTimeCapsule,
                parentCoordinatorEvent,
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                param
            )
        }
    }

    // This is a factory, not a singleton, so each Lifecycle argument yields a new Bindings object.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance()
        )
    }
}
