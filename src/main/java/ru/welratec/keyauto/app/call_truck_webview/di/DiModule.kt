/*
 * Registers the call-truck web feature, one per fragment in CustomFragmentScope, and a factory
 * that builds Bindings for a Lifecycle.
 */
package ru.welratec.keyauto.app.call_truck_webview.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.call_truck_webview.CallTruckWebFeature
import ru.welratec.keyauto.app.call_truck_webview.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope

fun callTruckWebViewDiModule() = DI.Module("callTruckWebViewDiModule") {
    // Scoped singleton: repeated lookups for the same Fragment return one feature, while another
    // Fragment gets its own.
    bind { scoped<Fragment>(CustomFragmentScope).singleton { CallTruckWebFeature(instance()) } }

    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle -> Bindings(lifecycleOwner, instance()) }
}
