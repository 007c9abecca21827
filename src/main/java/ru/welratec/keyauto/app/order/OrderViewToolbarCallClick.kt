/*
 * A menu-item click handler that ignores which item it receives and always sends
 * UiEvent.CallClicked through the OrderView it was built with.
 */
package ru.welratec.keyauto.app.order

import android.view.MenuItem
import ru.welratec.keyauto.app.order.mvi.UiEvent

internal class OrderViewToolbarCallClick(
    private val orderView: OrderView
) : (MenuItem) -> Unit {

    override fun invoke(item: MenuItem) {
        orderView.sendUiEvent(UiEvent.CallClicked)
    }

}
