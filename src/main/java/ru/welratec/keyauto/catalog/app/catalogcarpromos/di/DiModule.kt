/*
 * Builds the Kodein module for the catalog car promos screen from values the caller passes in. The
 * feature is kept once per fragment in the custom fragment scope, while each Lifecycle passed to
 * the factory gets a new Bindings object.
 */
package ru.welratec.keyauto.catalog.app.catalogcarpromos.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.catalogcarpromos.CatalogCarPromosFeature
import ru.welratec.keyauto.catalog.app.catalogcarpromos.CatalogCarPromosView
import ru.welratec.keyauto.catalog.app.catalogcarpromos.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun catalogCarPromosDiModule(
        parentCoordinatorEvent: CoordinatorRouter,
        featureTimeCapsule: AndroidTimeCapsule?,
        param: CatalogCarPromosView.Param
): DI.Module = DI.Module("catalog:catalogCarPromosDiModule") {
    // One feature instance per fragment within the custom fragment scope
    bind<CatalogCarPromosFeature> {
        scoped<Fragment>(CustomFragmentScope).singleton {
            // The third argument is resolved by type from the container when the scoped instance
            // is first created.
            CatalogCarPromosFeature(featureTimeCapsule, parentCoordinatorEvent, instance(), param)
        }
    }

    // A factory binding makes a new Bindings on every retrieval, with the Lifecycle passed as the
    // argument.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance())
    }
}
