package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.mvi.UiEvent

/**
 * Sends the same DeleteClicked event as OrderViewDeleteConfirmed does.
 */
internal class OrderViewDelete2Confirmed(
    private val orderView: OrderView
) : () -> Unit {

    override fun invoke() {
        orderView.sendUiEvent(UiEvent.DeleteClicked)
    }

}
