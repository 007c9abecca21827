/*
 * Builds a named Kodein module that creates the car characteristics feature from the values passed
 * in, and gives each Lifecycle its own Bindings that take that feature from the container.
 */
package ru.welratec.keyauto.app.carcharacteristics.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.carcharacteristics.CarCharacteristicsFeature
import ru.welratec.keyauto.app.carcharacteristics.CarCharacteristicsView
import ru.welratec.keyauto.app.carcharacteristics.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

internal fun carCharacteristicsDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: CarCharacteristicsView.Param,
) = DI.Module("carCharacteristicsDiModule") {
    bind {
        // Within one CustomFragmentScope context, every lookup returns the same feature instance;
        // a null featureTimeCapsule is passed on as savedState.
        scoped(CustomFragmentScope).singleton {
            CarCharacteristicsFeature(
                savedState = featureTimeCapsule,
                coordinatorRouter = parentCoordinatorEvent,
                context = instance(),
                param = param,
            )
        }
    }
    // Each call with a Lifecycle builds a new Bindings, whose feature comes from the scoped
    // binding above.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance(),
            context = instance(),
        )
    }
}
