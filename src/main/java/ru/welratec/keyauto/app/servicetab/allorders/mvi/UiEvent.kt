/*
 * Lists every user action the all-orders screen can send. Bindings maps each one to a single
 * feature wish.
 */
package ru.welratec.keyauto.app.servicetab.allorders.mvi

import ru.welratec.keyauto.common.ui.kit.BackgroundStyle

sealed class UiEvent {
    object ProfileClicked : UiEvent()
    object NotificationsClicked : UiEvent()
    object CreateRequestClicked : UiEvent()
    /**
     * The id and style are forwarded unchanged into the opened request's wish.
     */
    data class FinishedServiceClicked(
        val id: Long,
        val backgroundStyle: BackgroundStyle
    ) : UiEvent()

    object RefreshData : UiEvent()
    object CallClicked : UiEvent()
    data class ItemOrderClicked(
        val id: Long,
        val backgroundStyle: BackgroundStyle
    ) : UiEvent()
}
