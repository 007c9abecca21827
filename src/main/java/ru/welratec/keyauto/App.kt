/*
 * The root Kodein container is built lazily by DI.lazy, so it exists only once something reads di.
 * onCreate reads it through the analytics lookup, after the notification channel and Markdown
 * setup are done. The channel id, name and description all come from string resources.
 */
package ru.welratec.keyauto

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import org.kodein.di.DI
import org.kodein.di.android.x.androidXModule
import org.kodein.di.instance
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.MarkdownConfig
import ru.welratec.keyauto.common.data.managers.MarkdownManager
import ru.welratec.keyauto.core.BaseApp
import ru.welratec.keyauto.core.di.managersCoreDiModule
import ru.welratec.keyauto.core.di.navigationDiModule
import ru.welratec.keyauto.di.diModules
import ru.welratec.keyauto.di.managersDiModule
import ru.welratec.keyauto.di.netDiModule
import ru.welratec.keyauto.catalog.di.diModules as catalogDiModules
import ru.welratec.keyauto.common.di.diModules as commonDiModules

/**
 * The application: joins every DI module of the app into the root container, then sets up the notification
 * channel that pushes are posted to, the Markdown renderer and analytics.
 */
class App : BaseApp() {

    /**
     * importAll takes a whole collection of modules, while import takes a single one; the app,
     * common and catalog groups are passed as collections.
     */
    override val di: DI by DI.lazy {
        import(androidXModule(this@App))
        importAll(diModules())
        importAll(commonDiModules(this@App))
        importAll(catalogDiModules())
        import(netDiModule(this@App))
        import(managersDiModule(this@App))
        import(navigationDiModule())
        import(managersCoreDiModule())
    }

    override fun onCreate() {
        super.onCreate()
        // The channel is registered before analytics starts. On API levels below 26 the call
        // returns at once.
        createNotificationChannel()
        MarkdownManager.init(MarkdownConfig(this))
        // This is a Kodein property delegate, so the manager is resolved from di when it is first
        // used on the next line.
        val analyticsManager: AnalyticsManager by instance()
        analyticsManager.initAnalytics()
        analyticsManager.trackOpenAppEvent()
    }

    private fun createNotificationChannel() {
        // NotificationChannel exists only from API 26 (O). Earlier versions have no channels, so
        // nothing is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(
            getString(R.string.notification_channel_id),
            getString(R.string.channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply { description = getString(R.string.channel_description) }
        // Registering an id that already exists does not duplicate the channel; Android keeps the
        // user's own settings for it.
        getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }
}
