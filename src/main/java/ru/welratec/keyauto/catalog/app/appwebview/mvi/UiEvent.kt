/*
 * Events the web view screen sends, which Bindings maps to feature wishes.
 */
package ru.welratec.keyauto.catalog.app.appwebview.mvi

sealed class UiEvent {
    data object CheckInternetConnection : UiEvent()
}
