/*
 * Turns each call into a BackPressedEvent posted on the view's event bus.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.common.eventbus.BackPressedEvent

internal class BackPressedAction(private val view: OrderView) : () -> Unit {
    override fun invoke() {
        this.view.eventBus.post(BackPressedEvent())
    }
}
