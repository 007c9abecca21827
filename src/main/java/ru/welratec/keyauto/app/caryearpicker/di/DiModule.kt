/*
 * Builds the year picker's dependency module. It binds a Feature built from the caller's router
 * and param, plus a context resolved from the surrounding container. It also binds a factory that
 * builds Bindings for whatever Lifecycle is passed in.
 */
package ru.welratec.keyauto.app.caryearpicker.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton

import ru.welratec.keyauto.app.caryearpicker.CarYearPickerFeature
import ru.welratec.keyauto.app.caryearpicker.CarYearPickerView
import ru.welratec.keyauto.app.caryearpicker.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun carYearPickerDiModule(
    router: CoordinatorRouter,
    param: CarYearPickerView.Param
) = DI.Module("carYearPickerDiModule") {
    // Singleton within the Fragment scope, so Bindings resolved through instance() in the same
    // fragment scope share one Feature and one state.
    bind() from scoped<Fragment>(CustomFragmentScope).singleton {
        CarYearPickerFeature(
            coordinatorRouter = router,
            context = instance(),
            param = param
        )
    }
    // Bindings are created per lifecycle passed in by the caller
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(lifecycleOwner, instance())
    }
}
