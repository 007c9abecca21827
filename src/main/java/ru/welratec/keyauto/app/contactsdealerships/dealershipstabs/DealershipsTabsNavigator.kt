/*
 * Cicerone navigator for the dealerships tabs that applies command batches on the UI thread to a
 * weakly held fragment. Each batch closes the keyboard first, then runs its commands in order.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

import androidx.fragment.app.Fragment
import ru.welratec.keyauto.designsystem.ext.closeKeyboard
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import java.lang.ref.WeakReference

internal class DealershipsTabsNavigator(
    fragment: Fragment,
    private val onExit: () -> Unit
) : Navigator {

    /**
     * The fragment is held weakly so the navigator does not keep a destroyed fragment alive. Once
     * the fragment is collected, incoming commands are silently dropped.
     */
    private val fragmentWeak = WeakReference(fragment)

    override fun applyCommands(commands: Array<out Command>) {
        fragmentWeak.get()?.let {
            it.requireActivity().runOnUiThread {
                it.requireActivity().closeKeyboard()
                for (command in commands) applyCommand(command)
            }
        }
    }

    private fun applyCommand(command: Command) {
        // On Back, if the child back stack has entries, one is popped, so a count of 2 becomes 1.
        // With a count of 0, the tabs screen exits through onExit.
        if (command is Back) fragmentWeak.get()?.let {
            if (it.childFragmentManager.backStackEntryCount > 0) {
                it.childFragmentManager.popBackStack()
            } else {
                onExit.invoke()
            }
        }
        if (command is Replace) {
            when (command.screen) {
            }
        }
        if (command is Forward) fragmentWeak.get()?.apply {
            when (command.screen) {
                else -> {
                }
            }
        }
    }

}
