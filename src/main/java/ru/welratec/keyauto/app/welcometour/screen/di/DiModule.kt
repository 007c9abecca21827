/*
 * Builds the Kodein module for the welcome tour screen: one feature per fragment scope, made from
 * the given router and param, plus a factory that makes Bindings for a Lifecycle.
 */
package ru.welratec.keyauto.app.welcometour.screen.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.welcometour.screen.WelcomeTourScreenFeature
import ru.welratec.keyauto.app.welcometour.screen.WelcomeTourScreenView
import ru.welratec.keyauto.app.welcometour.screen.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

internal fun welcomeTourScreenDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: WelcomeTourScreenView.Param
) =
    DI.Module("WelcomeTourScreenDiModule") {

        // фича живёт в области видимости фрагмента
        bind {
            scoped(CustomFragmentScope)
                .singleton {
                    // The middle argument is resolved by its inferred type from the container, so
                    // a matching binding must exist when the feature is first retrieved.
                    WelcomeTourScreenFeature(
                        parentCoordinatorEvent,
                        instance(),
                        param
                    )
                }
        }

        // Each call builds a new Bindings for the given Lifecycle and is not cached.
        bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
            Bindings(lifecycleOwner, instance())
        }
    }
