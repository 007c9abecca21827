/*
 * Cicerone navigator that closes the keyboard before each batch of commands and runs the batch on
 * the UI thread. Forward commands to BaseScreens keys become external-app launches. The activity
 * is held through a weak reference, so after it is collected, batches and launches are dropped
 * silently. An onExit callback, if given, replaces the default activity back action.
 */
package ru.welratec.keyauto.core.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference
import org.kodein.di.DI
import org.kodein.di.DIAware
import ru.welratec.keyauto.core.BaseApp
import ru.welratec.keyauto.core.ext.browse
import ru.welratec.keyauto.core.ext.closeKeyboard
import ru.welratec.keyauto.core.ext.email
import ru.welratec.keyauto.core.ext.openAnotherAppStore
import ru.welratec.keyauto.core.ext.openAppStore
import ru.welratec.keyauto.core.ext.openPhone
import ru.welratec.keyauto.core.ext.openWhatsApp
import ru.welratec.keyauto.core.ext.shareApp
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward

open class CustomNavigator : SupportAppNavigator, DIAware {

    /**
     * Resolved on first access from BaseApp.appInstance, the application-wide DI container.
     */
    override val di: DI by lazy { BaseApp.appInstance.di }

    private val activityWeak: WeakReference<FragmentActivity>
    val onExit: (() -> Unit)?

    constructor(
        activity: FragmentActivity,
        containerId: Int,
        onExit: (() -> Unit)?
    ) : super(activity, containerId) {
        activityWeak = WeakReference(activity)
        this.onExit = onExit
    }

    constructor(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        containerId: Int,
        onExit: (() -> Unit)?
    ) : super(activity, fragmentManager, containerId) {
        activityWeak = WeakReference(activity)
        this.onExit = onExit
    }

    override fun applyCommands(commands: Array<out Command>) {
        // If the activity is gone, the whole batch is discarded; runOnUiThread runs it at once
        // when already on the UI thread and otherwise posts it.
        activityWeak.get()?.let { activity ->
            activity.runOnUiThread {
                activity.closeKeyboard()
                super.applyCommands(commands)
            }
        }
    }

    // Forwards to the screens from BaseScreens open external apps; everything else goes to the default navigation
    override fun applyCommand(command: Command) {
        // For example, Forward(Phone("123")) calls openPhone and changes no fragments; Forward to
        // any other screen, and every other command type, goes to SupportAppNavigator.
        when (command) {
            is Forward -> {
                when(val screen = command.screen) {
                    is BaseScreens.WebBrowser -> activityWeak.get()?.browse(screen.site)
                    is BaseScreens.Email -> activityWeak.get()?.email(screen.mail)
                    is BaseScreens.Phone -> activityWeak.get()?.openPhone(screen.phone)
                    is BaseScreens.OpenAppStore -> activityWeak.get()?.openAppStore()
                    is BaseScreens.OpenAnotherAppStore -> activityWeak.get()?.openAnotherAppStore(screen.packageName)
                    is BaseScreens.ShareApp -> activityWeak.get()?.shareApp(screen.text)
                    is BaseScreens.WhatsApp -> activityWeak.get()?.openWhatsApp(screen.phone)
                    else -> super.applyCommand(command)
                }
            }
            else -> super.applyCommand(command)
        }
    }

    override fun activityBack() {
        // When onExit is set, its Unit result is non-null, so super.activityBack() is skipped;
        // when onExit is null, the default runs.
        onExit?.invoke() ?: super.activityBack()
    }
}
