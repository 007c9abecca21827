/*
 * Builds a named Kodein module for catalog search that binds a fragment-scoped
 * CatalogSearchFeature, built from the given router and param plus an injected context and
 * repository. It also binds a factory that creates Bindings for a supplied Lifecycle.
 */
@file:JvmName("DiModuleKt")

package ru.welratec.keyauto.catalog.app.catalogsearch.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchFeature
import ru.welratec.keyauto.catalog.app.catalogsearch.CatalogSearchView
import ru.welratec.keyauto.catalog.app.catalogsearch.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * The module's closures capture both arguments, so each call yields a module tied to that router
 * and param.
 */
fun catalogSearchDiModule(parentCoordinatorEvent: CoordinatorRouter, param: CatalogSearchView.Param): DI.Module =
  DI.Module(name = "catalog:catalogSearchDiModule") {
    // One feature instance per fragment scope
    bind<CatalogSearchFeature> {
      scoped(CustomFragmentScope).singleton {
        CatalogSearchFeature(
          coordinatorRouter = parentCoordinatorEvent,
          context = instance(),
          catalogRepository = instance(),
          param = param,
        )
      }
    }

    // This binding is unscoped, so each factory call builds a new Bindings object.
    bindFactory { lifecycleOwner: Lifecycle ->
      Bindings(
        lifecycleOwner = lifecycleOwner,
        feature = instance(),
        context = instance(),
      )
    }
  }
