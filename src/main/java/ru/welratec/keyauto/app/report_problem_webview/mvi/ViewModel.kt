/*
 * Flags the view renders, built from feature state by Bindings.
 */
package ru.welratec.keyauto.app.report_problem_webview.mvi

data class ViewModel(
    val isProgressVisible: Boolean,
    val isWebViewVisible: Boolean
)
