/*
 * Declares a Kodein DI module for the policy request form that takes the router, an optional time
 * capsule and the form parameter from its caller. It binds the feature as a singleton within a
 * fragment scope, and a factory that wraps that feature in Bindings for a given Lifecycle.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.form.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.carinsurance.policyrequest.form.PolicyRequestFeature
import ru.welratec.keyauto.app.carinsurance.policyrequest.form.PolicyRequestView
import ru.welratec.keyauto.app.carinsurance.policyrequest.form.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun policyRequestDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: PolicyRequestView.Param
) = DI.Module("policyRequestDiModule") {

    bind<PolicyRequestFeature> {
        // The singleton is kept per scope, so Bindings built within the same fragment scope share
        // one feature.
        scoped<Fragment>(CustomFragmentScope).singleton {
            // The five instance() arguments are resolved by type from other bindings in the
            // container.
            PolicyRequestFeature(
                featureTimeCapsule,
                parentCoordinatorEvent,
                instance(),
                instance(),
                instance(),
                instance(),
                param,
                instance()
            )
        }
    }

    // Each call with a Lifecycle creates a new Bindings object.
    bindFactory { lifecycle: Lifecycle ->
        Bindings(
            lifecycle,
            instance<PolicyRequestFeature>()
        )
    }
}
