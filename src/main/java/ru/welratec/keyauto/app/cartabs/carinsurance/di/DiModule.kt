/*
 * Builds a Kodein module that wires the car insurance screen. It binds one scoped feature, built
 * from this function's arguments plus injected context, insurance loader and result manager. It
 * also binds a factory that makes Bindings for a given Lifecycle, resolving the feature from the
 * same container.
 */
package ru.welratec.keyauto.app.cartabs.carinsurance.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.cartabs.carinsurance.CarInsuranceFeature
import ru.welratec.keyauto.app.cartabs.carinsurance.CarInsuranceView
import ru.welratec.keyauto.app.cartabs.carinsurance.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * The arguments are captured by the binding lambdas, so they stay fixed for the module's life;
 * featureTimeCapsule may be null.
 */
fun carInsuranceDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: CarInsuranceView.Param,
) = DI.Module(
    "carInsuranceDiModule"
) {
    // One feature instance per fragment scope
    bind {
        scoped(CustomFragmentScope).singleton {
            // Runs only on first resolution within a scope, so later resolutions there reuse this
            // instance.
            CarInsuranceFeature(
                timeCapsule = featureTimeCapsule,
                coordinatorRouter = parentCoordinatorEvent,
                context = instance(),
                getCarInsurances = instance(),
                param = param,
                resultManager = instance(),
            )
        }
    }
    // Each call with a Lifecycle builds a fresh Bindings, while its feature comes from the scoped
    // binding above.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance(),
            context = instance(),
        )
    }
}
