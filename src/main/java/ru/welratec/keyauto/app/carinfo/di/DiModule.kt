/*
 * Builds the Kodein module for the car info screen, which holds a CarInfoFeature and a factory for
 * Bindings. The feature is created from the caller's router, its optional saved state and the
 * screen parameter, plus services resolved from the container. The factory joins that same feature
 * to a given Lifecycle.
 */
package ru.welratec.keyauto.app.carinfo.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.carinfo.CarInfoFeature
import ru.welratec.keyauto.app.carinfo.CarInfoView
import ru.welratec.keyauto.app.carinfo.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * All three arguments are captured by the closures below, so every feature built from this module
 * shares them.
 */
fun carInfoDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: CarInfoView.Param
): DI.Module {
    return DI.Module("carInfoDiModule") {
        bind {
            // Built once per Fragment in CustomFragmentScope, then reused for later lookups in
            // that fragment's context.
            scoped<Fragment>(CustomFragmentScope).singleton {
                CarInfoFeature(
                    timeCapsule = featureTimeCapsule,
                    parentCoordinatorEvent = parentCoordinatorEvent,
                    context = instance(),
                    param = param,
                    loadDetailsUseCase = instance(),
                    carRepository = instance(),
                    applicationRepository = instance(),
                    mainResultManager = instance(),
                    serviceRepository = instance(),
                    analyticsManager = instance()
                )
            }
        }
        // A new Bindings is built on each call with the passed Lifecycle, but its feature resolves
        // to the fragment-scoped singleton above.
        bindFactory { lifecycleOwner: Lifecycle ->
            Bindings(
                lifecycleOwner = lifecycleOwner,
                feature = instance(),
                context = instance()
            )
        }
    }
}
