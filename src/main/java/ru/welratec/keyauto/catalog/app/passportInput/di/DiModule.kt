/*
 * Builds a Kodein DI module for the passport input screen. The feature is held once per fragment
 * scope, and a fresh Bindings is made for each Lifecycle passed in, with its other dependencies
 * resolved from the container.
 */
package ru.welratec.keyauto.catalog.app.passportInput.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.passportInput.PassportInputFeature
import ru.welratec.keyauto.catalog.app.passportInput.PassportInputView
import ru.welratec.keyauto.catalog.app.passportInput.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun passportInputDiModule(parentCoordinatorEvent: CoordinatorRouter, param: PassportInputView.Param) = DI.Module("passportInputDiModule") {

    bind {
        // One PassportInputFeature is kept per Fragment in CustomFragmentScope and reused there;
        // it captures this call's router and param.
        scoped<Fragment>(CustomFragmentScope).singleton {
            PassportInputFeature(
                parentCoordinatorEvent, instance(), param
            )
        }
    }

    // Each factory call builds a new Bindings, and the lambda argument is a Lifecycle despite its
    // name.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(lifecycleOwner, instance(), instance())
    }
}
