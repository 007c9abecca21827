/*
 * Builds a Kodein module for the dealership detail screen: the feature is built from the parent
 * coordinator router, the screen parameter and three injected dependencies, and Bindings objects
 * are made per Lifecycle, each with two injected dependencies.
 */
package ru.welratec.keyauto.app.dealershipdetail.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.dealershipdetail.DealershipDetailFeature
import ru.welratec.keyauto.app.dealershipdetail.DealershipDetailView
import ru.welratec.keyauto.app.dealershipdetail.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * DI Module
 */
internal fun dealershipDetailDiModule(parentCoordinatorEvent: CoordinatorRouter, param: DealershipDetailView.Param) = DI.Module("dealershipDetailDiModule") {
    // Scoped singleton, so the feature is shared within a CustomFragmentScope context rather than
    // rebuilt per injection.
    bind() from scoped(CustomFragmentScope).singleton {
        DealershipDetailFeature(parentCoordinatorEvent, instance(), instance(), instance(), param)
    }
    // Factory keyed by Lifecycle: each retrieval with a Lifecycle argument builds a new Bindings
    // instance.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance(), instance())
    }
}
