/*
 * Registers the catalog use cases in a Kodein DI module.
 */
package ru.welratec.keyauto.catalog.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import ru.welratec.keyauto.catalog.domain.usecases.GetCatalogInfoUseCase

fun usecasesDiModule() = DI.Module("catalog:usecasesDiModule") {
    bind {
        // provider builds a new GetCatalogInfoUseCase on each lookup, resolving its repository
        // through instance().
        provider { GetCatalogInfoUseCase(instance()) }
    }
}
