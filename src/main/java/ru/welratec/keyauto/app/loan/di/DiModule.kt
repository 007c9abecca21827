/*
 * Builds a Kodein module for the loan screen: a scoped LoanFeature made from the caller's router
 * and parameter plus injected dependencies, and a per-lifecycle Bindings factory that receives
 * that feature.
 */
package ru.welratec.keyauto.app.loan.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.loan.LoanFeature
import ru.welratec.keyauto.app.loan.LoanView
import ru.welratec.keyauto.app.loan.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * The closures capture the router and param, so each module is tied to these values.
 */
fun loanDiModule(parentCoordinatorEvent: CoordinatorRouter, param: LoanView.Param): DI.Module =
    DI.Module("loanDiModule") {

        bind<LoanFeature> {
            // One LoanFeature per CustomFragmentScope context, shared by every lookup within it.
            scoped(CustomFragmentScope).singleton {
                LoanFeature(
                        coordinatorRouter = parentCoordinatorEvent,
                        context = instance(),
                        param = param,
                        applicationRepository = instance(),
                        userRepository = instance(),
                        analyticManager = instance(),
                        resultManager = instance(),
                        getLoanConfigWithProfileUseCase = instance(),
                )
            }
        }

        // Each call with a Lifecycle builds a new Bindings, whose feature resolves to the scoped
        // LoanFeature above.
        bindFactory { lifecycleOwner: Lifecycle ->
            Bindings(
                    lifecycleOwner = lifecycleOwner,
                    feature = instance(),
                    context = instance(),
            )
        }

    }
