/*
 * Assembles a Kodein module that wires the dealerships list screen, with the parent coordinator
 * router passed in by the caller. The feature is bound as one instance per fragment in the custom
 * fragment scope, and Bindings are created through a factory keyed by a Lifecycle.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.ContactsDealershipsListFeature
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.ContactsDealershipsListView
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun dealershipsListDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: ContactsDealershipsListView.Param
) = DI.Module("dealershipsListDiModule") {
    // Kodein keys the scoped singleton by the Fragment, so each fragment gets its own feature
    // instance.
    bind() from scoped<Fragment>(CustomFragmentScope).singleton {
        ContactsDealershipsListFeature(parentCoordinatorEvent, instance(), instance())
    }
    // Each factory call builds a new Bindings for the Lifecycle passed in.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(lifecycleOwner, instance(), instance())
    }
}
