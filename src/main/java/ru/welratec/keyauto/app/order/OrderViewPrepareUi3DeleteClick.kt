package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.mvi.UiEvent

/**
 * Sends the same DeleteClicked event as OrderViewPrepareUi4DeleteClick does.
 */
internal class OrderViewPrepareUi3DeleteClick(
    private val orderView: OrderView
) : () -> Unit {

    override fun invoke() {
        orderView.sendUiEvent(UiEvent.DeleteClicked)
    }

}
