/*
 * Builds a Kodein module for the booked-car-info screen from the given router, optional
 * saved-state capsule and screen parameter. The feature is a singleton within the custom fragment
 * scope, while the factory makes a new Bindings object for each Lifecycle passed to it.
 */
package ru.welratec.keyauto.app.cartabs.bookedcarinfo.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.cartabs.bookedcarinfo.BookedCarInfoFeature
import ru.welratec.keyauto.app.cartabs.bookedcarinfo.BookedCarInfoView
import ru.welratec.keyauto.app.cartabs.bookedcarinfo.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun bookedCarInfoDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: BookedCarInfoView.Param
) = DI.Module("bookedCarInfoDiModule") {
    bind {
        // Within one scope context the feature is created once and later lookups reuse it.
        scoped(CustomFragmentScope).singleton {
            // The time capsule may be null, and the two middle arguments come from other bindings
            // in the container.
            BookedCarInfoFeature(
                featureTimeCapsule,
                parentCoordinatorEvent,
                instance(),
                instance(),
                param
            )
        }
    }
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance(),
            instance(),
        )
    }
}
