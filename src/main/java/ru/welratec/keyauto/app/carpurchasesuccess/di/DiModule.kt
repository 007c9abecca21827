package ru.welratec.keyauto.app.carpurchasesuccess.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.carpurchasesuccess.CarPurchaseSuccessFeature
import ru.welratec.keyauto.app.carpurchasesuccess.CarPurchaseSuccessView
import ru.welratec.keyauto.app.carpurchasesuccess.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * [DI.Module] включающий в себя специфичные зависимости для модуля [CarPurchaseSuccessFeature].
 *
 * @param parentCoordinatorEvent Реализация [CoordinatorRouter] для управления навигацией между
 * модулями, которые связаны с [CarPurchaseSuccessFeature].
 * @param param [CarPurchaseSuccessView.Param] входные данные для [CarPurchaseSuccessFeature].
 */
fun carPurchaseSuccessDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: CarPurchaseSuccessView.Param,
) = DI.Module(
    name = "carPurchaseSuccessDiModule",
) {
    bind {
        // The feature is held as a singleton in CustomFragmentScope for the Fragment context, so
        // lookups within that scope share one instance.
        scoped<Fragment>(CustomFragmentScope).singleton {
            // The router and param come from this function's arguments; the four instance() calls
            // are resolved from the container.
            CarPurchaseSuccessFeature(parentCoordinatorEvent, param, instance(), instance(), instance(), instance(),)
        }
    }

    // A factory gives a new Bindings for each call, tied to the Lifecycle passed in.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance(),
            instance(),
        )
    }
}
