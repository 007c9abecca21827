/*
 * Builds the Kodein module for the dealerships tabs screen from the parent coordinator router, the
 * screen parameter and an optional saved feature state. The coordinator and the feature are single
 * per CustomFragmentScope context. Bindings and navigators are created fresh on each request, and
 * each Bindings resolves the feature from the same scope.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.DealershipsTabsCoordinator
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.DealershipsTabsFeature
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.DealershipsTabsNavigator
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.DealershipsTabsView
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorHolder
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.data.managers.ContactsDealershipsManager
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

fun dealershipsTabsDiModule(
        parentCoordinatorEvent: CoordinatorRouter,
        param: DealershipsTabsView.Param,
        featureTimeCapsule: AndroidTimeCapsule?
) = DI.Module("dealershipsTabsDiModule") {
    // overrides = true lets this replace a Coordinator already bound in the container; Kodein
    // rejects a second Coordinator binding without it.
    bind<Coordinator>(overrides = true) {
        scoped(CustomFragmentScope).singleton {
            // Only the Router taken from the resolved Cicerone is passed on.
            DealershipsTabsCoordinator(instance<Cicerone<Router>>().router, parentCoordinatorEvent, instance())
        }
    }
    // A factory returns a new navigator for each parameter.
    bind<DealershipsTabsNavigator>() with factory { navigatorParam: DealershipsTabsNavigatorParam ->
        DealershipsTabsNavigator(navigatorParam.fragment, navigatorParam.onExit)
    }
    bind() from scoped(CustomFragmentScope).singleton {
        // featureTimeCapsule may be null; it is passed through unchanged.
        DealershipsTabsFeature(
                featureTimeCapsule,
                instance<CoordinatorHolder>(),
                instance(),
                instance(),
                instance(),
                param,
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
        )
    }
    // Each Lifecycle gets its own Bindings.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance<DealershipsTabsFeature>())
    }
    // Unscoped, so one manager per container.
    bind<ContactsDealershipsManager>() with singleton { ContactsDealershipsManager() }
}
