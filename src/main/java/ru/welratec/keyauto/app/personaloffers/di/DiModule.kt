/*
 * Builds a Kodein module for the personal offers screen. The feature is created once per
 * CustomFragmentScope from the function arguments plus the Context and NotificationRepository
 * resolved from the container. Bindings are made per Lifecycle around that same feature.
 */
package ru.welratec.keyauto.app.personaloffers.di

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.personaloffers.PersonalOffersFeature
import ru.welratec.keyauto.app.personaloffers.PersonalOffersView
import ru.welratec.keyauto.app.personaloffers.mvi.Bindings
import ru.welratec.keyauto.common.data.repositories.NotificationRepository
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun personalOffersDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: PersonalOffersView.Param
) = DI.Module("personalOffersDiModule") {
    // Scoped singleton, so lookups within one scope context share a feature; the nullable time
    // capsule is passed on unchanged.
    bind<PersonalOffersFeature>() with scoped(CustomFragmentScope).singleton {
        PersonalOffersFeature(
            featureTimeCapsule,
            parentCoordinatorEvent,
            instance<Context>(),
            instance<NotificationRepository>(),
            param
        )
    }

    // Each factory call with a Lifecycle yields new Bindings.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance<PersonalOffersFeature>(),
            instance<Context>()
        )
    }
}
