/*
 * Lists the screen's user events; each one maps to a feature wish.
 */
package ru.welratec.keyauto.app.call_truck_webview.mvi

sealed class UiEvent {
    data object CheckInternetConnection : UiEvent()
}
