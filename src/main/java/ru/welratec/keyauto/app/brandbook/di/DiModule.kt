/*
 * Wires the brand book screen into Kodein: a per-fragment feature, lifecycle-bound Bindings and a
 * service card delegate whose clicks go to the given callback.
 */
package ru.welratec.keyauto.app.brandbook.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.*
import ru.welratec.keyauto.app.brandbook.BrandBookFeature
import ru.welratec.keyauto.app.brandbook.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.ui.delegates.ServiceCardDelegate
import ru.welratec.keyauto.ui.delegates.ServiceUIModel

fun brandBookDiModule(serviceCardClick: (ServiceUIModel) -> Unit): DI.Module =
    DI.Module("brandbookDiModule") {

        bind {
            // One BrandBookFeature per Fragment context of CustomFragmentScope, reused within it.
            scoped<Fragment>(CustomFragmentScope).singleton {
                BrandBookFeature()
            }
        }

        // Factory binding, so callers must pass a Lifecycle, and each call builds a new Bindings.
        bindFactory { lifecycleOwner: Lifecycle ->
            Bindings(
                lifecycleOwner,
                instance()
            )
        }

        // Provider builds a new delegate per lookup, all sharing the captured serviceCardClick
        // callback.
        bindProvider {
            ServiceCardDelegate(
                instance(),
                serviceCardClick
            )
        }
    }
