/*
 * What the web view screen shows, built by Bindings from each feature state.
 */
package ru.welratec.keyauto.catalog.app.appwebview.mvi

data class ViewModel(
    val isProgressVisible: Boolean,
    val isWebViewVisible: Boolean
)
