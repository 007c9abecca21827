/*
 * Holds the visibility flags that the screen renders from feature state.
 */
package ru.welratec.keyauto.app.call_truck_webview.mvi

data class ViewModel(
    val isProgressVisible: Boolean,
    val isWebViewVisible: Boolean
)
