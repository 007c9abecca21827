/*
 * Abstract application base that publishes itself statically and starts DI, custom scopes and Joda
 * time data on creation.
 */
package ru.welratec.keyauto.core

import androidx.multidex.MultiDexApplication
import net.danlew.android.joda.JodaTimeAndroid
import org.kodein.di.DIAware
import ru.welratec.keyauto.core.di.KodeinInjectionManager
import ru.welratec.keyauto.core.di.scopes.CustomScopesManager

abstract class BaseApp : MultiDexApplication(), DIAware {

  companion object {
    lateinit var appInstance: BaseApp
      private set
  }

  override fun onCreate() {
    super.onCreate()
    // Set before the init calls below, so appInstance is readable while they run; reading it
    // before onCreate throws.
    appInstance = this
    KodeinInjectionManager.instance.init(this)
    CustomScopesManager.init(this)

    JodaTimeAndroid.init(this)
  }
}
