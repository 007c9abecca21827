/*
 * Registers the profile screen's dependencies in Kodein: a ProfileFeature built from the passed
 * router, the nullable time capsule and six injected values, and a factory that builds Bindings
 * for a given Lifecycle around that feature.
 */
package ru.welratec.keyauto.app.profile.di

import androidx.lifecycle.Lifecycle

import com.badoo.mvicore.android.AndroidTimeCapsule

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton

import ru.welratec.keyauto.app.profile.ProfileFeature
import ru.welratec.keyauto.app.profile.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun profileDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?
): DI.Module = DI.Module("profileDiModule") {

    // Scoped singleton: one ProfileFeature is created and reused per CustomFragmentScope context.
    bind { scoped(CustomFragmentScope).singleton {
        ProfileFeature(
            featureTimeCapsule,
            parentCoordinatorEvent,
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    } }
    // Each call with a Lifecycle creates new Bindings.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
        lifecycleOwner,
        instance<ProfileFeature>(),
        instance()
    ) }
}
