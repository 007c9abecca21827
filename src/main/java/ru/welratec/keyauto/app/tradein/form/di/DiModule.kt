/*
 * Builds a Kodein DI module for the trade-in form. It supplies a form feature built from the
 * caller's router and param plus injected dependencies, and view bindings that take a Lifecycle
 * and get their feature and context from the container.
 */
package ru.welratec.keyauto.app.tradein.form.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.tradein.form.TradeInFormFeature
import ru.welratec.keyauto.app.tradein.form.TradeinFormView
import ru.welratec.keyauto.app.tradein.form.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun tradeinFormDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: TradeinFormView.Param,
) =
    DI.Module(name = "catalog:tradeinFormDiModule") {
        bind<TradeInFormFeature> {
            // The scoped singleton yields one feature per CustomFragmentScope context rather than
            // a new one on each lookup.
            scoped(CustomFragmentScope).singleton {
                TradeInFormFeature(
                    coordinatorRouter = parentCoordinatorEvent,
                    carRepository = instance(),
                    catalogRepository = instance(),
                    applicationRepository = instance(),
                    context = instance(),
                    resultManager = instance(),
                    userManager = instance(),
                    param = param,
                )
            }
        }
        // A factory binding builds a new Bindings on every request, using the Lifecycle passed in
        // at that call.
        bindFactory { lifecycleOwner: Lifecycle ->
            Bindings(
                lifecycleOwner = lifecycleOwner,
                feature = instance(),
                context = instance(),
            )
        }
    }
