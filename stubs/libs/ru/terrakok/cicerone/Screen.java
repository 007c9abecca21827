// Stand-in for Cicerone's Screen (not served by any registry): written from this app's callers.
// Java, so that Kotlin callers may read `screenKey` and override the getters of SupportAppScreen.
package ru.terrakok.cicerone;

/** A navigation target; its key (the class name) names its back stack entry. */
public abstract class Screen {
    public String getScreenKey() {
        return getClass().getName();
    }
}
