/*
 * Builds the Kodein module for the dealership cluster list: one feature per CustomFragmentScope,
 * made from the given router and param plus one resolved dependency, and a factory of Bindings per
 * Lifecycle.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.DealershipsClusterListFeature
import ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.DealershipsClusterListView
import ru.welratec.keyauto.app.contactsdealerships.dealershipclusterlist.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * Each call captures its arguments in a new module, and allowSilentOverride = false makes Kodein
 * reject overrides of these bindings that are not flagged.
 */
fun dealershipsClusterListDiModule(
    parentCoordinatorRouter: CoordinatorRouter,
    param: DealershipsClusterListView.Param,
) =

    DI.Module(name = "dealershipsClusterListDiModule", allowSilentOverride = false) {
        // Feature
        bind() from scoped(CustomFragmentScope).singleton {
            DealershipsClusterListFeature(
                parentCoordinatorRouter,
                instance(),
                param

            )
        }

        // Unscoped, so every factory call builds new Bindings, and its other two arguments are
        // resolved by type.
        bindFactory { lifecycleOwner: Lifecycle -> Bindings(lifecycleOwner, instance(), instance()) }
    }
