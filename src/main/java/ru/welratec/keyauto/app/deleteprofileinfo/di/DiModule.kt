/*
 * Builds a Kodein module for the delete-profile-info screen: the feature is kept once per Fragment
 * context in CustomFragmentScope, while Bindings is made anew for each Lifecycle passed in.
 */
package ru.welratec.keyauto.app.deleteprofileinfo.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.deleteprofileinfo.DeleteProfileInfoFeature
import ru.welratec.keyauto.app.deleteprofileinfo.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun deleteProfileInfoDiModule(
    parentCoordinatorRouter: CoordinatorRouter
): DI.Module {
    return DI.Module(name = "profile:deleteProfileInfoDiModule") {
        bind<DeleteProfileInfoFeature> {
            scoped<Fragment>(CustomFragmentScope).singleton {
                // The other three arguments are resolved from the container by type, so they must
                // be bound when a fragment first asks for the feature.
                DeleteProfileInfoFeature(
                    parentCoordinatorRouter,
                    instance(),
                    instance(),
                    instance()
                )
            }
        }

        // A factory rather than a singleton, so each retrieval with a Lifecycle builds new
        // Bindings.
        bindFactory { lifecycleOwner: Lifecycle ->
            Bindings(
                lifecycleOwner,
                instance(),
                instance()
            )
        }
    }
}
