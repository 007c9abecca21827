/*
 * Registers the update screen's feature and builds its Bindings. Each lifecycle passed to the
 * factory gets a new Bindings, which is given a feature instance from this container.
 */
package ru.welratec.keyauto.app.apiupdate.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.*
import ru.welratec.keyauto.app.apiupdate.ApiUpdateFeature
import ru.welratec.keyauto.app.apiupdate.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope

fun apiUpdateScreenDiModule() = DI.Module("ApiUpdateScreenDiModule") {

    // This is a scoped singleton, so one feature is created per CustomFragmentScope fragment and
    // reused inside it.
    bind<ApiUpdateFeature>() with scoped<Fragment>(CustomFragmentScope).singleton {
        ApiUpdateFeature()
    }

    bind<Bindings>() with factory { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance())
    }
}
