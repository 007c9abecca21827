/*
 * Builds a Kodein module for the bonus program screen. It binds a fragment-scoped
 * BonusProgramFeature, built from the given router and optional time capsule plus the Context and
 * UserRepository already in the container. It also binds a factory that pairs a Lifecycle with
 * that feature into Bindings, so asking for Bindings also resolves the scoped feature.
 */
package ru.welratec.keyauto.app.bonusprogram.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.bonusprogram.BonusProgramFeature
import ru.welratec.keyauto.app.bonusprogram.mvi.Bindings
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun bonusProgramDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?
) = DI.Module("bonusProgramDiModule") {

    bind<BonusProgramFeature> {
        // Kodein keeps one singleton per Fragment context in CustomFragmentScope, so repeated
        // lookups within that fragment get the same feature.
        scoped<Fragment>(CustomFragmentScope).singleton {
            // featureTimeCapsule may be null and is passed through unchanged.
            BonusProgramFeature(
                featureTimeCapsule,
                parentCoordinatorEvent,
                instance<Context>(),
                instance<UserRepository>()
            )
        }
    }

    // This is not cached: each call with a Lifecycle builds a new Bindings.
    bindFactory<Lifecycle, Bindings> { lifecycle ->
        Bindings(
            lifecycle,
            instance<BonusProgramFeature>()
        )
    }
}
