/*
 * Builds the screen's Bindings for a given Lifecycle, taking PolicyAddFeature from the DI
 * container; the module's Lifecycle-to-Bindings factory binding uses it as its creator.
 */
package ru.welratec.keyauto.app.carinsurance.addpolicy.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DirectDI
import org.kodein.di.instance
import ru.welratec.keyauto.app.carinsurance.addpolicy.PolicyAddFeature
import ru.welratec.keyauto.app.carinsurance.addpolicy.mvi.Bindings

internal object AddPolicyBindingsFactory : (DirectDI, Lifecycle) -> Bindings {
    override fun invoke(
        directDI: DirectDI,
        lifecycleOwner: Lifecycle
    ) = Bindings(
        lifecycleOwner,
        directDI.instance<PolicyAddFeature>()
    )
}
