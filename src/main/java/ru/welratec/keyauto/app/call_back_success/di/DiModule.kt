/*
 * Sets up DI for the callback-success screen: one CallBackSuccessFeature per Fragment scope, and a
 * factory that wraps it in Bindings for a given Lifecycle.
 */
package ru.welratec.keyauto.app.call_back_success.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.call_back_success.CallBackSuccessFeature
import ru.welratec.keyauto.app.call_back_success.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope

fun callBackSuccessDiModule() = DI.Module(name = "callBackSuccessModule") {

    bind {
        scoped<Fragment>(CustomFragmentScope).singleton {
            CallBackSuccessFeature()
        }
    }

    // Each call builds new Bindings, and instance() resolves the scoped feature, so every Bindings
    // made for one fragment shares it.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance()
        )
    }

}
