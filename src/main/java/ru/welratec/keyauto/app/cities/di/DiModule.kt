/*
 * Builds a named Kodein module for the cities screen. It binds one CitiesFeature per fragment
 * scope, built from the parent router, the param and two injected dependencies. It also binds a
 * factory that makes Bindings for a given lifecycle from that feature and an injected context.
 */
package ru.welratec.keyauto.app.cities.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.cities.CitiesFeature
import ru.welratec.keyauto.app.cities.CitiesView
import ru.welratec.keyauto.app.cities.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun citiesDiModule(
	parentCoordinatorEvent: CoordinatorRouter,
	param: CitiesView.Param
) = DI.Module(name = "citiesDiModule") {

	// One feature instance per fragment scope
	bind<CitiesFeature> {
		scoped(CustomFragmentScope).singleton {
			// Each instance() call is resolved by its type from the container this module is
			// imported into.
			CitiesFeature(parentCoordinatorEvent, instance(), instance(), param)
		}
	}

	// A factory rather than a singleton, so each call with a lifecycle gives new Bindings.
	bindFactory {
			lifecycleOwner: Lifecycle ->
		Bindings(
			lifecycleOwner = lifecycleOwner,
			feature = instance(),
			context = instance()
		)
	}
}
