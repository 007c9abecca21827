/*
 * Builds a Kodein module for the visit-reason screen, holding one feature per fragment scope and a
 * factory that connects that feature to a given lifecycle.
 */
package ru.welratec.keyauto.app.visitreason.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.*
import ru.welratec.keyauto.app.visitreason.VisitReasonFeature
import ru.welratec.keyauto.app.visitreason.VisitReasonView
import ru.welratec.keyauto.app.visitreason.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun visitReasonDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: VisitReasonView.Param
) = DI.Module("visitReasonDiModule") {

    // This is a scoped singleton, so lookups within the same CustomFragmentScope context share one
    // feature. It captures the caller's router, time capsule and param, and takes context from the
    // container.
    bind<VisitReasonFeature>() with scoped(CustomFragmentScope).singleton {
        VisitReasonFeature(
            timeCapsule = featureTimeCapsule,
            coordinatorRouter = parentCoordinatorEvent,
            context = instance(),
            param = param
        )
    }

    // This is a factory, not a singleton, so each call with a Lifecycle creates new Bindings. All
    // of them reuse the scoped feature, and the third argument is resolved by its type.
    bindFactory<Lifecycle, Bindings> { lifecycleOwner: Lifecycle ->
        Bindings(lifecycleOwner, instance<VisitReasonFeature>(), instance())
    }

}
