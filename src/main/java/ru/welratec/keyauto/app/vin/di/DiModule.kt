/*
 * Builds a Kodein module for the VIN screen that binds its feature and creates its view bindings,
 * passing along the caller's router, optional saved-state time capsule and screen parameter.
 */
package ru.welratec.keyauto.app.vin.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.vin.VinFeature
import ru.welratec.keyauto.app.vin.VinView
import ru.welratec.keyauto.app.vin.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun vinDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: VinView.Param
) = DI.Module("vinDiModule") {

    bind {
        // Holds one VinFeature per fragment in CustomFragmentScope, so all Bindings resolved for
        // the same fragment share it; context, repository and analytics are resolved by type from
        // the DI graph.
        scoped<Fragment>(CustomFragmentScope).singleton {
            VinFeature(
                timeCapsule = featureTimeCapsule,
                coordinatorRouter = parentCoordinatorEvent,
                context = instance(),
                carRepository = instance(),
                param = param,
                analyticsManager = instance()
            )
        }
    }

    // Creates a new Bindings for each lifecycle passed in, wired to the scoped VinFeature; its
    // third argument is resolved by its parameter type.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance<VinFeature>(),
            instance()
        )
    }

}
