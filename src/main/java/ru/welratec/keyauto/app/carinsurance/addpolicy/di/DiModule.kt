/*
 * Builds the Kodein module for the add-policy screen from a parent router, an optional saved-state
 * capsule and the screen parameter. It binds PolicyAddFeature per fragment scope, plus a factory
 * that creates Bindings from a Lifecycle. The factory resolves that same feature, so both bindings
 * must be in one container.
 */
package ru.welratec.keyauto.app.carinsurance.addpolicy.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.carinsurance.addpolicy.PolicyAddFeature
import ru.welratec.keyauto.app.carinsurance.addpolicy.PolicyAddView
import ru.welratec.keyauto.app.carinsurance.addpolicy.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

internal fun addPolicyDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: PolicyAddView.Param
) = DI.Module(
    name = "addPolicyDiModule"
) {
    bind {
        // A singleton within CustomFragmentScope, so lookups under one Fragment share a feature
        // and another Fragment gets its own; the three instance() calls resolve the remaining
        // constructor dependencies from the container.
        scoped<Fragment>(CustomFragmentScope).singleton {
            PolicyAddFeature(
                featureTimeCapsule,
                parentCoordinatorEvent,
                instance(),
                instance(),
                param,
                instance()
            )
        }
    }

    // Each call with a Lifecycle creates new Bindings around the scoped feature.
    bindFactory<Lifecycle, Bindings>(creator = AddPolicyBindingsFactory)
}
