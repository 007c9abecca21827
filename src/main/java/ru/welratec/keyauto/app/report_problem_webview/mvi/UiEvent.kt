/*
 * Screen actions; Bindings maps each one to a feature wish.
 */
package ru.welratec.keyauto.app.report_problem_webview.mvi

sealed class UiEvent {
  data object CheckInternetConnection : UiEvent()
}
