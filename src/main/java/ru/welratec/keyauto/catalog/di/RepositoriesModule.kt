/*
 * Binds the catalog repository in Kodein, built from seven dependencies looked up in the
 * container.
 */
package ru.welratec.keyauto.catalog.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository

fun repositoriesDiModule() = DI.Module(name = "catalog:repositoriesDiModule") {
    bind<CatalogRepository> {
        // A provider binding builds a new repository on every retrieval, and each instance()
        // resolves by the constructor parameter's type.
        provider {
            CatalogRepository(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
            )
        }
    }
}
