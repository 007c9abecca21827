/*
 * Builds a Kodein module for the bonus history screen: the caller's time capsule goes into the
 * feature, and each Bindings takes its feature from the same container.
 */
package ru.welratec.keyauto.app.bonustabs.bonushistory.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.badoo.mvicore.android.AndroidTimeCapsule

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton

import ru.welratec.keyauto.app.bonustabs.bonushistory.BonusHistoryFeature
import ru.welratec.keyauto.app.bonustabs.bonushistory.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope

fun bonusHistoryDiModule(featureTimeCapsule: AndroidTimeCapsule) = DI.Module(name = "bonusHistoryDiModule") {

    // One feature instance per fragment, built from the Context and UserRepository bindings
    bind<BonusHistoryFeature>() with scoped<Fragment>(CustomFragmentScope).singleton {
        // Both instance() arguments are resolved by their type from the container.
        BonusHistoryFeature(
            featureTimeCapsule,
            instance(),
            instance()
        )
    }

    // A new Bindings is made for each Lifecycle passed in, and its feature comes from the
    // fragment-scoped binding above.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner ->
        Bindings(
            lifecycleOwner = lifecycleOwner,
            feature = instance()
        )
    }
}
