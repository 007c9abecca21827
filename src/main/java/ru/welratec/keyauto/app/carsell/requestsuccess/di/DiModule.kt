/*
 * Sets up dependency injection for the car sell request success screen. The screen's feature is
 * bound as a fragment-scoped singleton. A factory binding wraps that feature, a Lifecycle and a
 * Context into Bindings. The router and param come in as function arguments, and the remaining
 * dependencies are resolved from the container.
 */
package ru.welratec.keyauto.app.carsell.requestsuccess.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.carsell.requestsuccess.CarEvaluateSellRequestSuccessFeature
import ru.welratec.keyauto.app.carsell.requestsuccess.CarEvaluateSellRequestSuccessView
import ru.welratec.keyauto.app.carsell.requestsuccess.mvi.Bindings
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.data.repositories.ApplicationRepository

/**
 * The router and param are captured by the closures below rather than looked up in the container,
 * so each module built here fixes them for the features it creates.
 */
fun carEvaluateSellRequestSuccessDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: CarEvaluateSellRequestSuccessView.Param
) = DI.Module("carEvaluateSellRequestSuccessDiModule") {
    bind {
        // Within CustomFragmentScope, singleton keeps one feature per scope context rather than
        // one per app.
        scoped<Fragment>(CustomFragmentScope)
            .singleton {
                CarEvaluateSellRequestSuccessFeature(
                    coordinatorRouter = parentCoordinatorEvent,
                    userManager = instance<UserManager>(),
                    applicationRepository = instance<ApplicationRepository>(),
                    param = param
                )
            }
    }

    // Every call with a Lifecycle builds fresh Bindings, while the feature it gets comes from the
    // scoped singleton above.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance<CarEvaluateSellRequestSuccessFeature>(),
            context = instance<Context>()
        )
    }
}
