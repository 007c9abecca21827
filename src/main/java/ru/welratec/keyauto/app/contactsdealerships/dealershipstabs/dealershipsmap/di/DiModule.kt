/*
 * Wires the dealerships map screen: one map feature per custom fragment scope, built from the
 * parent router, the context and the dealerships manager, plus a factory making bindings for a
 * given lifecycle.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.di

import android.content.Context
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapFeature
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.data.managers.ContactsDealershipsManager

fun dealershipsMapDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
) = DI.Module("dealershipsMapDiModule") {
    // Within one CustomFragmentScope context every request returns the same feature, so all
    // bindings from this module share it.
    bind() from scoped(CustomFragmentScope).singleton {
        ContactsDealershipsMapFeature(
            parentCoordinatorEvent,
            instance<Context>(),
            instance<ContactsDealershipsManager>(),
        )
    }

    // Builds a new Bindings on each call for the lifecycle passed in.
    bindFactory<Lifecycle, Bindings> { lifecycle: Lifecycle ->
        Bindings(lifecycle, instance<ContactsDealershipsMapFeature>())
    }
}
