/*
 * Builds a Kodein module that captures the given router and param, registering one feature per
 * fragment scope and a factory that creates a new Bindings for each supplied Lifecycle.
 */
package ru.welratec.keyauto.app.visitreasonsellform.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.visitreasonsellform.VisitReasonSellFormFeature
import ru.welratec.keyauto.app.visitreasonsellform.VisitReasonSellFormView
import ru.welratec.keyauto.app.visitreasonsellform.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

internal fun visitReasonSellFormDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: VisitReasonSellFormView.Param
) = DI.Module("visitReasonsDiModule") {
    // Each Fragment in CustomFragmentScope gets a single shared feature instance, and the three
    // other constructor arguments are resolved from the container.
    bind() from scoped<Fragment>(CustomFragmentScope).singleton {
        VisitReasonSellFormFeature(
            parentCoordinatorEvent,
            instance(),
            instance(),
            param,
            instance()
        )
    }
    // No instance is cached here, so each call with a Lifecycle builds a new Bindings.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance())
    }
}
