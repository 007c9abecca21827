/*
 * Builds a Kodein module that shares one RegNumberFeature per CustomFragmentScope context and
 * creates a new Bindings for each Lifecycle it is given.
 */
package ru.welratec.keyauto.app.reg_number.di

import androidx.lifecycle.Lifecycle

import com.badoo.mvicore.android.AndroidTimeCapsule

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton

import ru.welratec.keyauto.app.reg_number.RegNumberFeature
import ru.welratec.keyauto.app.reg_number.RegNumberView
import ru.welratec.keyauto.app.reg_number.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * The arguments are captured by the module's closures, so each call yields a module tied to those
 * particular values.
 */
fun regNumberDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: RegNumberView.Param
) =
    DI.Module("regNumberDiModule") {

        bind<RegNumberFeature> {
            // Scoped singleton: the first lookup in a scope context builds the feature, and later
            // lookups in that same context return the same object.
            scoped(CustomFragmentScope).singleton {
                // Only parentCoordinatorEvent and param come from the function arguments; each
                // instance() is resolved by its expected type from the container.
                RegNumberFeature(
                    parentCoordinatorEvent,
                    instance(),
                    instance(),
                    instance(),
                    param,
                    instance(),
                    instance(),
                    instance()
                )
            }
        }

        // A factory keeps no cache, so every request with a Lifecycle constructs a fresh Bindings.
        bindFactory { lifecycleOwner: Lifecycle ->
            Bindings(
                lifecycleOwner,
                instance(),
                instance()
            )
        }
    }
