/*
 * Builds the Kodein module for the loan success screen, where one feature per fragment scope is
 * shared by the Bindings made for each Lifecycle.
 */
package ru.welratec.keyauto.app.loansuccess.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.loansuccess.LoanSuccessFeature
import ru.welratec.keyauto.app.loansuccess.LoanSuccessView
import ru.welratec.keyauto.app.loansuccess.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun loanSuccessDiModule(parentCoordinatorEvent: CoordinatorRouter, param: LoanSuccessView.Param) = DI.Module("loanSuccessDiModule") {

	bind {
		scoped(CustomFragmentScope).singleton {
			// The four instance() arguments are resolved by type from the enclosing container, so
			// they must be bound there.
			LoanSuccessFeature(parentCoordinatorEvent, param, instance(), instance(), instance(), instance())
		}
	}

	// Each call creates new Bindings for the given Lifecycle.
	bindFactory { lifecycleOwner: Lifecycle -> Bindings(lifecycleOwner, instance<LoanSuccessFeature>(), instance()) }

}
