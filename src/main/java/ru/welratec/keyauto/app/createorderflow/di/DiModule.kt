/*
 * Builds a Kodein module for the create-order flow: a coordinator and a feature are kept as one
 * instance per fragment in CustomFragmentScope, and Bindings are made per Lifecycle. The
 * coordinator takes its router from a Cicerone resolved elsewhere in the container.
 */
package ru.welratec.keyauto.app.createorderflow.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.createorderflow.CreateOrderFlowCoordinator
import ru.welratec.keyauto.app.createorderflow.CreateOrderFlowFeature
import ru.welratec.keyauto.app.createorderflow.CreateOrderFlowView
import ru.welratec.keyauto.app.createorderflow.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

fun createOrderFlowDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    param: CreateOrderFlowView.Param
) =
    DI.Module(name = "createOrderFlowDiModule") {
        // overrides = true declares this binding as replacing a Coordinator already bound
        // elsewhere in the container.
        bind<Coordinator>(overrides = true) {
            scoped<Fragment>(CustomFragmentScope).singleton {
                val router = instance<Cicerone<Router>>().router
                CreateOrderFlowCoordinator(router, parentCoordinatorEvent, param)
            }
        }
        bind() from scoped<Fragment>(CustomFragmentScope).singleton {
            CreateOrderFlowFeature(instance<Context>())
        }
        // Factory binding: each request with a Lifecycle builds a new Bindings, but every one
        // shares the fragment-scoped feature.
        bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
            Bindings(lifecycleOwner, instance<CreateOrderFlowFeature>())
        }
    }
