/*
 * Serves as a no-argument callback that ignores every call.
 */
package ru.welratec.keyauto.app.order

internal object EmptyAction : () -> Unit {
    override fun invoke() {
        // nothing
    }
}
