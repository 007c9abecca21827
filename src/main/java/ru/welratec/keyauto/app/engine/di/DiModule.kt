/*
 * Builds a Kodein module for the engine screen: one feature per fragment scope, made from the
 * parent router, two injected dependencies and the screen parameter, plus bindings created from a
 * given lifecycle.
 */
package ru.welratec.keyauto.app.engine.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.engine.EngineFeature
import ru.welratec.keyauto.app.engine.EngineView
import ru.welratec.keyauto.app.engine.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun engineDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: EngineView.Param
) = DI.Module(
    name = "engineDiModule"
) {
    bind<EngineFeature> {
        // Lookups within the same CustomFragmentScope reuse one EngineFeature.
        scoped(CustomFragmentScope).singleton {
            EngineFeature(
                parentCoordinatorEvent,
                instance(),
                instance(),
                param
            )
        }
    }
    // As a factory, this builds new Bindings on each request.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(
            lifecycleOwner,
            instance()
        )
    }
}
