/*
 * Builds a Kodein DI module for the value-range filter screen: a fragment-scoped feature made from
 * the passed router and param, and a factory that makes Bindings for a given Lifecycle. The
 * Bindings take the same scoped feature, so that scope must be open when the factory is called.
 */
package ru.welratec.keyauto.catalog.app.valuerangefilter.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.valuerangefilter.ValueRangeFilterFeature
import ru.welratec.keyauto.catalog.app.valuerangefilter.ValueRangeFilterView
import ru.welratec.keyauto.catalog.app.valuerangefilter.mvi.Bindings
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * The router and param are captured in the module's lambda, so each call yields a module tied to
 * one screen's arguments.
 */
fun valueRangeFilterDiModule(
    parentCoordinatorRouter: CoordinatorRouter,
    param: ValueRangeFilterView.Param
) = DI.Module(name = "catalog:valueRangeFilterDiModule") {
    // One feature instance per fragment scope
    bind {
        scoped<Fragment>(CustomFragmentScope).singleton {
            // Context and CommonResultManager are not bound here and must come from an enclosing
            // container.
            ValueRangeFilterFeature(parentCoordinatorRouter, instance<Context>(), param, instance<CommonResultManager>())
        }
    }
    // Each factory call creates a new Bindings for the given Lifecycle, while the feature stays
    // shared within the scope.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance<ValueRangeFilterFeature>(),
            instance<Context>()
        )
    }
}
