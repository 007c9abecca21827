/*
 * Holds the summary screen's two request cards; the second is null when only one request exists.
 */
package ru.welratec.keyauto.app.createorderflow.ordersummary.mvi

import ru.welratec.keyauto.ui.models.OrderUIModel

data class ViewModel(
    val firstRequest: OrderUIModel?,
    val secondRequest: OrderUIModel?
)
