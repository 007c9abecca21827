// Stand-in for Cicerone's Cicerone, Router and NavigatorHolder (not served by any registry): written from this app's callers.
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

/** Where the current navigator is set while its screen can navigate (and removed after). */
interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)
    fun removeNavigator()
}

/** Hands command batches to the navigator; batches sent while none is set wait for the next one. */
internal class CommandBuffer : NavigatorHolder {
    private var navigator: Navigator? = null
    private val pending = ArrayDeque<Array<out Command>>()

    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        while (pending.isNotEmpty() && this.navigator === navigator) navigator.applyCommands(pending.removeFirst())
    }

    override fun removeNavigator() {
        navigator = null
    }

    fun executeCommands(commands: Array<out Command>) {
        navigator?.applyCommands(commands) ?: pending.addLast(commands)
    }
}

/** Turns navigation calls into commands for the navigator. */
open class Router {
    internal val commandBuffer = CommandBuffer()

    fun navigateTo(screen: Screen) = execute(Forward(screen))

    fun replaceScreen(screen: Screen) = execute(Replace(screen))

    /** Clears the history and shows the screen as its only entry. */
    fun newRootScreen(screen: Screen) = execute(BackTo(null), Replace(screen))

    /** Null returns to the root screen. */
    fun backTo(screen: Screen?) = execute(BackTo(screen))

    fun exit() = execute(Back())

    private fun execute(vararg commands: Command) = commandBuffer.executeCommands(commands)
}

/** A router together with the holder of the navigator it drives. */
class Cicerone<T : Router> private constructor(val router: T) {
    val navigatorHolder: NavigatorHolder get() = router.commandBuffer

    companion object {
        @JvmStatic
        fun create() = Cicerone(Router())
    }
}
