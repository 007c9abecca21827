/*
 * Builds a Kodein module that wires the old car-brand filter screen: the caller's router and param
 * are captured here, the feature is created once per fragment scope, and each Bindings made from a
 * Lifecycle is tied to that shared feature.
 */
package ru.welratec.keyauto.catalog.app.carbrandfilterold.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.carbrandfilterold.CarBrandFilterFeatureOld
import ru.welratec.keyauto.catalog.app.carbrandfilterold.CarBrandFilterViewOld
import ru.welratec.keyauto.catalog.app.carbrandfilterold.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun carBrandFilterDiModuleOld(
    parentCoordinatorEvent: CoordinatorRouter,
    param: CarBrandFilterViewOld.Param,
): DI.Module = DI.Module(name = "catalog:carBrandFilterDiModuleOld") {
    bind<CarBrandFilterFeatureOld> {
        // As a scoped singleton, one feature exists per scope context, so every Bindings for the
        // same scope drives the same feature state.
        scoped(CustomFragmentScope).singleton {
            CarBrandFilterFeatureOld(
                parentCoordinatorEvent,
                instance(),
                param,
                instance(),
                instance(),
            )
        }
    }
    // Each factory call with a Lifecycle builds a new Bindings rather than reusing one.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance<CarBrandFilterFeatureOld>(),
            instance(),
        )
    }
}
