/*
 * Events that the payment web screen sends to its feature through Bindings.
 */
package ru.welratec.keyauto.catalog.app.paymentwebview.mvi

sealed class UiEvent {
    data class ShowSuccessPayment(val isSuccess: Boolean) : UiEvent()
}
