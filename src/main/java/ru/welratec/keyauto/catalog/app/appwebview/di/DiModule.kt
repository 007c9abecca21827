/*
 * Registers the Kodein bindings for the app web view screen. It holds one AppWebFeature per
 * CustomFragmentScope and makes Bindings from a Lifecycle.
 */
package ru.welratec.keyauto.catalog.app.appwebview.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.catalog.app.appwebview.AppWebFeature
import ru.welratec.keyauto.catalog.app.appwebview.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope

internal fun appWebViewDiModule(): DI.Module = DI.Module("catalog:appWebViewDiModule") {
    // Within one fragment scope, every request gets the same feature, so the state survives while
    // that scope lives.
    bind<AppWebFeature> { scoped(CustomFragmentScope).singleton { AppWebFeature(instance()) } }
    // Each call makes new Bindings around the caller's Lifecycle but reuses the scoped feature.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance()
        )
    }
}
