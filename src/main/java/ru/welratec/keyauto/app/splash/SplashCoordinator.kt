/*
 * Coordinator for the splash flow that receives coordinator events and only writes each one to the
 * debug log. It keeps the Cicerone router plus weak references to the context and fragment
 * manager.
 */
package ru.welratec.keyauto.app.splash

import android.content.Context
import android.util.Log

import androidx.fragment.app.FragmentManager

import java.lang.ref.WeakReference

import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.terrakok.cicerone.Router

class SplashCoordinator(
  private val navigationRouter: Router,
  context: Context,
  fragmentManager: FragmentManager
) : Coordinator {

  /**
   * Held weakly so the coordinator does not keep the context or fragment manager alive.
   */
  private val contextWeak: WeakReference<Context> = WeakReference(context)
  private val fragmentManagerWeak: WeakReference<FragmentManager> = WeakReference(fragmentManager)

  override fun consumeEvent(event: CoordinatorEvent) {
    Log.d(javaClass.simpleName, "IncomingEvent: $event")
  }
}
