/*
 * Builds a Kodein module for this screen. The feature is created once per fragment scope from the
 * given router, time capsule and param. Each Bindings produced here links a given Lifecycle to
 * that same feature and the container's Context.
 */
package ru.welratec.keyauto.app.visitreasonrevocablecompany.di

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
import ru.welratec.keyauto.app.visitreasonrevocablecompany.VisitReasonRevocableCompanyFeature
import ru.welratec.keyauto.app.visitreasonrevocablecompany.VisitReasonRevocableCompanyView
import ru.welratec.keyauto.app.visitreasonrevocablecompany.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun visitReasonRevocableCompanyDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: VisitReasonRevocableCompanyView.Param
) = DI.Module("visitReasonRevocableCompanyDiModule") {

    // Within one CustomFragmentScope fragment context, every lookup returns the same feature
    // instance, so all Bindings made for that fragment share its state.
    bind() from scoped<Fragment>(CustomFragmentScope).singleton {
        VisitReasonRevocableCompanyFeature(
            timeCapsule = featureTimeCapsule,
            coordinatorRouter = parentCoordinatorEvent,
            context = instance<Context>(),
            param = param,
        )
    }
    // A factory rather than a singleton, so each Lifecycle passed in yields a new Bindings object.
    bindFactory { lifecycleOwner: Lifecycle ->
        Bindings(
            lifecycleOwner,
            instance<VisitReasonRevocableCompanyFeature>(),
            instance<Context>()
        )
    }
}
