package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.mvi.UiEvent

/**
 * Sends the same DeleteClicked event as OrderViewDelete2Confirmed does.
 */
internal class OrderViewDeleteConfirmed(
    private val orderView: OrderView
) : () -> Unit {

    override fun invoke() {
        orderView.sendUiEvent(UiEvent.DeleteClicked)
    }

}
