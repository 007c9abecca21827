/*
 * Builds a Kodein module for the active recommendations screen from a router, an optional time
 * capsule and a screen parameter supplied by the caller. The feature is held once per
 * CustomFragmentScope context, and Bindings are built on demand for a given Lifecycle.
 */
package ru.welratec.keyauto.app.activerecommendations.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsFeature
import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsView
import ru.welratec.keyauto.app.activerecommendations.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * The nullable time capsule is passed to the feature unchanged.
 */
fun activeRecommendationsDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: ActiveRecommendationsView.Param
) = DI.Module("activeRecommendationsDiModule") {
    bind {
        // Lookups in the same scope context share one feature instead of building it again.
        scoped(CustomFragmentScope).singleton {
            ActiveRecommendationsFeature(
                featureTimeCapsule,
                parentCoordinatorEvent,
                instance(),
                param
            )
        }
    }
    // This is a factory, so each call with a Lifecycle yields a new Bindings.
    bindFactory<Lifecycle, Bindings> {
            lifecycleOwner ->
        Bindings(
            lifecycleOwner,
            instance(),
            instance()
        )
    }
}
