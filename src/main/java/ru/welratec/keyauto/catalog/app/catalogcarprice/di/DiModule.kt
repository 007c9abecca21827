/*
 * Declares a Kodein module for the catalog car price screen that wires the screen's feature, its
 * bindings and a table delegate. The function's arguments are captured by the binding closures, so
 * each module built carries one screen's router, saved state and parameters.
 */
package ru.welratec.keyauto.catalog.app.catalogcarprice.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.catalogcarprice.CatalogCarPriceFeature
import ru.welratec.keyauto.catalog.app.catalogcarprice.CatalogCarPriceView
import ru.welratec.keyauto.catalog.app.catalogcarprice.mvi.Bindings
import ru.welratec.keyauto.catalog.ui.delegates.TableCarCharacteristicDelegate
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun catalogCarPriceDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: CatalogCarPriceView.Param
): DI.Module = DI.Module("catalog:catalogCarPriceDiModule") {
    // One feature instance per fragment scope
    bind<CatalogCarPriceFeature> {
        // The nullable time capsule is passed through unchanged, and each instance() call is
        // resolved from other modules by the type of the matching constructor parameter.
        scoped(CustomFragmentScope).singleton {
            CatalogCarPriceFeature(
                featureTimeCapsule,
                parentCoordinatorEvent,
                instance(),
                instance(),
                instance(),
                instance(),
                param
            )
        }
    }

    // A factory, not a singleton: each retrieval with a Lifecycle argument builds a new Bindings
    // object.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance(),
            instance()
        )
    }

    // A provider builds a new delegate on every retrieval rather than sharing one.
    bindProvider {
        TableCarCharacteristicDelegate(instance(), null)
    }
}
