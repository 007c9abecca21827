/*
 * Builds a Kodein module for the multiselect filter screen from the caller's router and param. The
 * feature is created inside CustomFragmentScope and takes context, result manager and catalog
 * repository from the enclosing container. Bindings are built from a Lifecycle plus that scoped
 * feature, so a fragment scope must be active whenever they are requested.
 */
package ru.welratec.keyauto.catalog.app.multiselectfilter.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.multiselectfilter.MultiselectFilterFeature
import ru.welratec.keyauto.catalog.app.multiselectfilter.MultiselectFilterView
import ru.welratec.keyauto.catalog.app.multiselectfilter.mvi.Bindings
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun multiselectFilterDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: MultiselectFilterView.Param
): DI.Module {
    return DI.Module(name = "catalog:multiselectFilterDiModule") {
        bind {
            // Singleton within the fragment scope gives one feature per fragment, so every
            // Bindings made for that fragment shares its state.
            scoped<Fragment>(CustomFragmentScope).singleton {
                MultiselectFilterFeature(
                    parentCoordinatorEvent,
                    instance<Context>(),
                    param,
                    instance<CommonResultManager>(),
                    instance<CatalogRepository>()
                )
            }
        }
        // A factory builds a new Bindings on each call with the given Lifecycle, and nothing is
        // cached here.
        bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
            Bindings(
                lifecycleOwner,
                instance<MultiselectFilterFeature>(),
                instance<Context>()
            )
        }
    }
}
