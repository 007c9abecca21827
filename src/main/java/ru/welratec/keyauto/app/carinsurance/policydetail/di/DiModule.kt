/*
 * Builds the Kodein module for the policy detail screen from the caller's router, saved-state
 * capsule and screen parameter. It binds the feature once per fragment scope and binds a factory
 * that builds new bindings for a given lifecycle, each wired to that scoped feature.
 */
package ru.welratec.keyauto.app.carinsurance.policydetail.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.carinsurance.policydetail.PolicyDetailFeature
import ru.welratec.keyauto.app.carinsurance.policydetail.PolicyDetailView
import ru.welratec.keyauto.app.carinsurance.policydetail.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun policyDetailDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: PolicyDetailView.Param
) =
    DI.Module(name = "policyDetailDiModule") {

        bind {
            // Singleton within CustomFragmentScope, so every Bindings built in the same scope
            // shares one feature instance.
            scoped(CustomFragmentScope).singleton {
                // The three instance() arguments are resolved by type from the surrounding DI
                // container.
                PolicyDetailFeature(
                    featureTimeCapsule,
                    parentCoordinatorEvent,
                    instance(),
                    instance(),
                    param,
                    instance()
                )
            }
        }

        // Not cached, so each call with a lifecycle returns a new Bindings.
        bindFactory { lifecycle: Lifecycle ->
            Bindings(
                lifecycle,
                instance<PolicyDetailFeature>(),
                instance()
            )
        }
    }
