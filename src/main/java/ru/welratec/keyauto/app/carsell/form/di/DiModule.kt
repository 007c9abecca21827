/*
 * Builds the Kodein DI module for the car sell form. It binds one CarSellFormFeature per
 * CustomFragmentScope and a Bindings factory keyed by a Lifecycle, with other dependencies
 * resolved by type from the container.
 */
package ru.welratec.keyauto.app.carsell.form.di

import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidTimeCapsule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.app.carsell.form.CarSellFormFeature
import ru.welratec.keyauto.app.carsell.form.CarSellFormView
import ru.welratec.keyauto.app.carsell.form.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

/**
 * The arguments are captured by the binding lambdas, and a null featureTimeCapsule is passed
 * through unchanged.
 */
fun carSellFormDiModule(
  parentCoordinatorEvent: CoordinatorRouter,
  featureTimeCapsule: AndroidTimeCapsule?,
  param: CarSellFormView.Param
): DI.Module = DI.Module(
  "carSellFormDiModule",
  allowSilentOverride = false
) {

  // region Feature

  bind<CarSellFormFeature>() with scoped(CustomFragmentScope).singleton {
    // Each bare instance() call is resolved from the parameter type it fills in this constructor
    // call.
    CarSellFormFeature(
      featureTimeCapsule,
      parentCoordinatorEvent,
      instance(),
      instance(),
      instance(),
      instance(),
      param,
      instance(),
      instance()
    )
  }

  // endregion

  // region Binding

  bind<Bindings>() with factory { lifecycle: Lifecycle ->
    Bindings(
      lifecycle,
      instance(),
      instance()
    )
  }

  // endregion
}
