/*
 * Builds the PIN screen's Kodein module, capturing the router and Param given by the caller in its
 * bindings.
 */
package ru.welratec.keyauto.auth.app.loginflow.pin.di

import androidx.lifecycle.Lifecycle
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.welratec.keyauto.auth.app.loginflow.pin.PinFeature
import ru.welratec.keyauto.auth.app.loginflow.pin.PinView
import ru.welratec.keyauto.auth.app.loginflow.pin.mvi.Bindings
import ru.welratec.keyauto.core.di.scopes.CustomFragmentScope
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

fun pinDiModule(
  parentCoordinatorEvent: CoordinatorRouter,
  param: PinView.Param
): DI.Module = DI.Module(
  name = "auth:pinDiModule"
) {
  bind {
    // One PinFeature per CustomFragmentScope instance; its second argument is resolved from the
    // container.
    scoped(CustomFragmentScope).singleton {
      PinFeature(
        parentCoordinatorEvent,
        instance(),
        param
      )
    }
  }

  // A new Bindings is built for each Lifecycle passed in, and it shares the same param as
  // PinFeature.
  bindFactory { lifecycleOwner: Lifecycle ->
    Bindings(
      lifecycleOwner,
      instance(),
      instance(),
      param
    )
  }
}
