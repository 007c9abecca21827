/*
 * Builds a Kodein module for the car policy request success screen: it binds a scoped feature
 * built from the given router, param and a GetCarInsurancesUseCase, plus a factory that pairs a
 * Lifecycle with that feature in Bindings.
 */
package ru.welratec.keyauto.app.carinsurance.success.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.carinsurance.success.CarPolicyRequestSuccessFeature
import ru.welratec.keyauto.app.carinsurance.success.CarPolicyRequestSuccessView
import ru.welratec.keyauto.app.carinsurance.success.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.domain.usecases.GetCarInsurancesUseCase

fun carPolicySuccessDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: CarPolicyRequestSuccessView.Param,
) = DI.Module("carPolicySuccessDiModule") {

    bind<CarPolicyRequestSuccessFeature> {
        // Kept as a singleton within CustomFragmentScope, so Bindings built in the same scope
        // share one feature.
        scoped(CustomFragmentScope).singleton {
            CarPolicyRequestSuccessFeature(
                parentCoordinatorEvent,
                instance<GetCarInsurancesUseCase>(),
                param,
            )
        }
    }

    // Builds a new Bindings on each call, using the supplied Lifecycle.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(lifecycleOwner, instance<CarPolicyRequestSuccessFeature>())
    }
}
