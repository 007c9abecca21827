// Stand-in for Cicerone's Navigator (not served by any registry): written from this app's callers.
// Java, because implementors override applyCommands both as Array<Command> and Array<out Command>.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/** Carries out a batch of navigation commands. */
public interface Navigator {
    void applyCommands(Command[] commands);
}
