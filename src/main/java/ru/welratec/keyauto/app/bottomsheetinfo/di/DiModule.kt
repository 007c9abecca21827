/*
 * Registers the info bottom sheet's DI bindings: one feature per fragment scope, and a factory
 * that builds Bindings around that feature from a Lifecycle.
 */
package ru.welratec.keyauto.app.bottomsheetinfo.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.bottomsheetinfo.InfoBottomSheetFeature
import ru.welratec.keyauto.app.bottomsheetinfo.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope

fun infoDiModule() = DI.Module(name = "infoDiModule") {

    bind { scoped<Fragment>(CustomFragmentScope).singleton {
        InfoBottomSheetFeature()
    } }

    // Each call builds new Bindings for the given Lifecycle, and instance() resolves the feature
    // from the fragment scope, so all Bindings in one fragment share one feature.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance()
        )
    }
}
