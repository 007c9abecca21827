/*
 * Builds the Kodein module for the car equipment catalog screen. It binds the feature once per
 * Fragment scope, built from the passed router, optional time capsule and param plus two
 * container-resolved dependencies, and a factory that makes Bindings for a given Lifecycle.
 */
package ru.welratec.keyauto.catalog.app.catalogcarequipment.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.catalogcarequipment.CatalogCarEquipmentFeature
import ru.welratec.keyauto.catalog.app.catalogcarequipment.CatalogCarEquipmentView
import ru.welratec.keyauto.catalog.app.catalogcarequipment.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * @param parentCoordinatorEvent роутер родительского координатора
 */
fun catalogCarEquipmentDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: CatalogCarEquipmentView.Param
) = DI.Module("catalog:catalogCarEquipmentDiModule") {
    bind {
        // Retrieval within the same Fragment reuses one feature instance.
        scoped<Fragment>(CustomFragmentScope).singleton {
            // A null featureTimeCapsule is passed through unchanged.
            CatalogCarEquipmentFeature(
                featureTimeCapsule,
                parentCoordinatorEvent,
                instance(),
                instance(),
                param
            )
        }
    }

    // Every factory call builds new Bindings with nothing cached; the argument named
    // lifecycleOwner is the Lifecycle itself.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(
            lifecycleOwner,
            instance(),
            instance()
        )
    }
}
