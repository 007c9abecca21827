/*
 * Defines a Kodein module that registers a single ServiceResourceProvider, built from an injected
 * context, as an eager singleton.
 */
package ru.welratec.keyauto.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import ru.welratec.keyauto.ui.resourceproviders.ServiceResourceProvider

fun resourceProviders(): DI.Module = DI.Module(
    name = "resourceProvidersDiModule",
) {
    // Eager binding builds the provider once when the container is created, not on first lookup.
    bind<ServiceResourceProvider>() with eagerSingleton {
        ServiceResourceProvider(
            context = instance(),
        )
    }
}
