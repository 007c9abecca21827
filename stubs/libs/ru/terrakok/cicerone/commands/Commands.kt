// Stand-in for Cicerone's navigation commands (not served by any registry): written from this app's callers.
package ru.terrakok.cicerone.commands

import ru.terrakok.cicerone.Screen

/** One navigation step the Router sends to the Navigator. */
interface Command

/** Opens the screen on top of the current one. */
class Forward(val screen: Screen) : Command

/** Replaces the current screen with the screen. */
class Replace(val screen: Screen) : Command

/** Returns to the screen in the history, or to the root when the screen is null or not there. */
class BackTo(val screen: Screen?) : Command

/** Closes the current screen. */
class Back : Command
