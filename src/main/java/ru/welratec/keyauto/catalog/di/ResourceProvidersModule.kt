/*
 * Registers the table characteristic resource provider as one shared Kodein instance.
 */
package ru.welratec.keyauto.catalog.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance

import ru.welratec.keyauto.catalog.ui.resourceproviders.TableCarCharacteristicResourceProvider

fun resourceProviders() = DI.Module(name = "common:resourceProvidersDiModule") {
    // An eagerSingleton is created once, when the container is built rather than on first use, and
    // its single argument comes from the container.
    bind<TableCarCharacteristicResourceProvider>() with eagerSingleton { TableCarCharacteristicResourceProvider(instance()) }
}
