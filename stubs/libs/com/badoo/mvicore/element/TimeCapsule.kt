// Stand-in for MVICore's TimeCapsule (not served by any registry): written from this app's callers.
package com.badoo.mvicore.element

/** Keeps states over a recreation: features register a supplier under a key and read it back. */
interface TimeCapsule<in State> {
    fun <T : State> get(key: Any): T?
    fun <T : State> register(key: Any, stateSupplier: () -> T)
}
