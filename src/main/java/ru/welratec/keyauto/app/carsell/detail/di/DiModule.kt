/*
 * Builds a named Kodein module for the car-sell detail screen, holding one feature per fragment
 * scope, made from the router, an optional time capsule and the screen parameter, and a factory
 * giving fresh bindings for each lifecycle.
 */
package ru.welratec.keyauto.app.carsell.detail.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.badoo.mvicore.android.AndroidTimeCapsule

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton

import ru.welratec.keyauto.app.carsell.detail.CarSellDetailFeature
import ru.welratec.keyauto.app.carsell.detail.CarSellDetailView
import ru.welratec.keyauto.app.carsell.detail.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun carSellDetailDiModule(
	parentCoordinatorEvent: CoordinatorRouter,
	featureTimeCapsule: AndroidTimeCapsule?,
	param: CarSellDetailView.Param
)
	: DI.Module = DI.Module(name = "carSellDetailDiModule") {

	bind {
		// Repeated lookups with the same fragment share one feature instance.
		scoped<Fragment>(CustomFragmentScope).singleton {
			// Each instance() is resolved from the enclosing container by parameter type.
			CarSellDetailFeature(
				featureTimeCapsule,
				parentCoordinatorEvent,
				instance(),
				instance(),
				param,
				instance()
			)
		}
	}

	// Each factory call builds a new Bindings for the supplied lifecycle.
	bindFactory<Lifecycle, Bindings> { lifecycle: Lifecycle ->
		Bindings(lifecycle, instance(), instance())
	}
}
