/*
 * Builds a Kodein DI module for the policy request detail screen, with a fragment-scoped feature
 * and a factory that creates bindings for a given Lifecycle. The router, optional time capsule and
 * screen param are captured from the call and passed to the feature the first time it is resolved.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.detail.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.PolicyRequestDetailFeature
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.PolicyRequestDetailView
import ru.welratec.keyauto.app.carinsurance.policyrequest.detail.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun policyRequestDetailDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: PolicyRequestDetailView.Param
): DI.Module {
    return DI.Module("policyRequestDetailDiModule") {

        // Feature lives as long as the fragment scope it is bound to
        bind<PolicyRequestDetailFeature> {
            scoped(CustomFragmentScope).singleton {
                // Each instance() is resolved by the type of its constructor parameter, so the
                // container must hold a binding for each of those types.
                PolicyRequestDetailFeature(
                    featureTimeCapsule,
                    parentCoordinatorEvent,
                    instance(),
                    instance(),
                    param,
                    instance()
                )
            }
        }
        // There is no scope here, so each factory call builds new Bindings for the Lifecycle it is
        // given.
        bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
            Bindings(
                lifecycleOwner,
                instance(),
                instance()
            )
        }
    }
}
