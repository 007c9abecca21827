/*
 * Builds a Kodein module for the car-characteristics screen: the feature combines this function's
 * arguments with context and repository resolved from the container, and Bindings receives that
 * feature for a given lifecycle. Each call yields a new module holding its own router, time
 * capsule and param.
 */
package ru.welratec.keyauto.catalog.app.catalogcarcharacteristics.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.catalogcarcharacteristics.CatalogCarCharacteristicsFeature
import ru.welratec.keyauto.catalog.app.catalogcarcharacteristics.CatalogCarCharacteristicsView
import ru.welratec.keyauto.catalog.app.catalogcarcharacteristics.mvi.Bindings
import ru.welratec.keyauto.catalog.ui.delegates.TableCarCharacteristicDelegate
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

@Suppress("LongMethod")
fun catalogCarCharacteristicsDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: CatalogCarCharacteristicsView.Param
) = DI.Module("catalog:catalogCarCharacteristicsDiModule") {
    // Scoped singleton: one feature per CustomFragmentScope context, so Bindings resolved in that
    // context share one instance.
    bind { scoped(CustomFragmentScope).singleton {
        CatalogCarCharacteristicsFeature(
            timeCapsule = featureTimeCapsule,
            coordinatorRouter = parentCoordinatorEvent,
            context = instance(),
            catalogRepository = instance(),
            param = param
        )
    }}

    // Factory binding: the caller supplies the Lifecycle, and each call builds a new Bindings.
    bindFactory { lifecycle: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycle,
            feature = instance(),
            context = instance()
        )
    }

    // Provider binding: each request builds a new delegate, with nothing cached.
    bindProvider {
        TableCarCharacteristicDelegate(
            resourceProvider = instance(),
            null
        )
    }
}
