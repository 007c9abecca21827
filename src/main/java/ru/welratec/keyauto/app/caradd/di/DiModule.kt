/*
 * Builds a Kodein module for the car-add screen: one CarAddFeature per Fragment scope, plus a
 * factory that makes Bindings for a given Lifecycle using that feature.
 */
package ru.welratec.keyauto.app.caradd.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.caradd.CarAddFeature
import ru.welratec.keyauto.app.caradd.CarAddView
import ru.welratec.keyauto.app.caradd.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * The bindings capture these arguments, and the nullable time capsule reaches the feature
 * unchanged.
 */
fun carAddDiModule(
    parentCoordinatorEvent: CoordinatorRouter,
    featureTimeCapsule: AndroidTimeCapsule?,
    param: CarAddView.Param
) = DI.Module(name = "carAddDiModule") {

    // Within one scoped Fragment, every lookup returns the same feature.
    bind { scoped<Fragment>(CustomFragmentScope).singleton {
        CarAddFeature(
            timeCapsule = featureTimeCapsule,
            coordinatorRouter = parentCoordinatorEvent,
            context = instance(),
            carRepository = instance(),
            param = param,
            resultManager = instance(),
            analyticManager = instance()
        )
    } }

    // Each Lifecycle passed in gets new Bindings that share the scoped feature.
    bindFactory{ lifecycleOwner:Lifecycle -> Bindings(
        lifecycleOwner = lifecycleOwner,
        feature = instance(),
        context = instance()
    )}

}
