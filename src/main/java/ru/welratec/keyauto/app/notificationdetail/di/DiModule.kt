/*
 * Builds the Kodein module for the notification detail screen: one NotificationDetailFeature per
 * CustomFragmentScope, built from the passed router, time capsule and param, plus a factory
 * creating Bindings per Lifecycle.
 */
package ru.welratec.keyauto.app.notificationdetail.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.notificationdetail.NotificationDetailFeature
import ru.welratec.keyauto.app.notificationdetail.NotificationDetailView
import ru.welratec.keyauto.app.notificationdetail.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun notificationDetailDiModule(parentCoordinatorEvent: CoordinatorRouter,
                               featureTimeCapsule: AndroidTimeCapsule?,
                               param: NotificationDetailView.Param
) = DI.Module("notificationDetailDiModule") {
    // Scoped singleton: the feature is created once per scope context and reused there; each
    // instance() is resolved by type, so matching bindings must exist.
    bind() from scoped(CustomFragmentScope).singleton {
        NotificationDetailFeature(featureTimeCapsule, parentCoordinatorEvent,
            instance(),
            instance(),
            instance(),
            param
        )
    }

    // Unlike the feature, each call with a Lifecycle builds a fresh Bindings.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance())
    }
}
