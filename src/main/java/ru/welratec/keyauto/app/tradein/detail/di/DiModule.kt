/*
 * Builds a Kodein DI module that wires the trade-in request detail feature, its Bindings and a
 * table characteristic delegate. The caller supplies the router, an optional time capsule and the
 * screen param, and the container resolves the remaining dependencies.
 */
package ru.welratec.keyauto.app.tradein.detail.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.tradein.detail.CarTradeinRequestDetailFeature
import ru.welratec.keyauto.app.tradein.detail.CarTradeinRequestDetailView
import ru.welratec.keyauto.app.tradein.detail.mvi.Bindings
import ru.welratec.keyauto.catalog.ui.delegates.TableCarCharacteristicDelegate
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun carTradeinRequestDetailDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: CarTradeinRequestDetailView.Param
) = DI.Module("carTradeinRequestDetailDiModule") {
    bind {
        // One feature is kept per CustomFragmentScope context, so every injection within that
        // scope shares its state.
        scoped(CustomFragmentScope).singleton {
            CarTradeinRequestDetailFeature(
                featureTimeCapsule,
                parentCoordinatorEvent,
                instance(),
                instance(),
                param,
                instance()
            )
        }
    }

    // The caller passes a Lifecycle at retrieval, and each call creates a new Bindings.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance(), instance())
    }

    // A provider, so each request builds a new delegate.
    bindProvider { TableCarCharacteristicDelegate(instance(), null) }
}
