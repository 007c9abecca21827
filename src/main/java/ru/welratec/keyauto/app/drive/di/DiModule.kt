/*
 * Builds a Kodein module for the drive screen: a DriveFeature shared within CustomFragmentScope,
 * built from the given router and param plus two container-resolved dependencies, and a factory
 * making Bindings for a supplied Lifecycle.
 */
package ru.welratec.keyauto.app.drive.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.drive.DriveFeature
import ru.welratec.keyauto.app.drive.DriveView
import ru.welratec.keyauto.app.drive.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun driveDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: DriveView.Param
): DI.Module {
    return DI.Module("driveDiModule") {
        bind {
            // Reused within one scope context, but a separate instance for each context.
            scoped(CustomFragmentScope).singleton {
                DriveFeature(
                    parentCoordinatorEvent,
                    instance(),
                    instance(),
                    param
                )
            }
        }
        // Each factory call builds a new Bindings.
        bindFactory { lifecycleOwner: Lifecycle ->
            Bindings(lifecycleOwner, instance())
        }
    }
}
