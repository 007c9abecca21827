/*
 * Builds a Kodein module for the bonus info screen from a caller-supplied router and an optional
 * time capsule. The feature is shared within a fragment scope, while a new Bindings is built for
 * each Lifecycle requested.
 */
package ru.welratec.keyauto.app.bonustabs.bonusinfo.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.bonustabs.bonusinfo.BonusInfoFeature
import ru.welratec.keyauto.app.bonustabs.bonusinfo.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun bonusInfoDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?
) = DI.Module("bonusInfoDiModule") {

    bind<BonusInfoFeature> {
        // One BonusInfoFeature per CustomFragmentScope context; the two instance() calls resolve
        // the remaining constructor arguments from the container, and a null capsule is passed
        // through unchanged.
        scoped(CustomFragmentScope).singleton {
            BonusInfoFeature(
                featureTimeCapsule,
                parentCoordinatorEvent,
                instance(),
                instance()
            )
        }
    }

    // A factory, not a singleton: each retrieval with a Lifecycle argument constructs a separate
    // Bindings.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance())
    }
}
