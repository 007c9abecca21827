/*
 * Builds the Kodein module for the bonus card screen, capturing the given time capsule for the
 * feature and exposing Bindings through a factory that takes a Lifecycle.
 */
package ru.welratec.keyauto.app.bonustabs.bonuscard.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.bonustabs.bonuscard.BonusCardFeature
import ru.welratec.keyauto.app.bonustabs.bonuscard.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope

fun bonusCardDiModule(featureTimeCapsule: AndroidTimeCapsule) = DI.Module(name = "bonusCardDiModule") {
    bind<BonusCardFeature> {
        // The feature is a singleton within CustomFragmentScope, keyed by the Fragment context, so
        // lookups for the same fragment share one instance.
        scoped<Fragment>(scope = CustomFragmentScope)
            .singleton { BonusCardFeature(featureTimeCapsule, instance(), instance()) }
    }

    // Each call builds a new Bindings for the supplied Lifecycle.
    bindFactory { lifecycleOwner: Lifecycle -> Bindings(lifecycleOwner, instance()) }
}
