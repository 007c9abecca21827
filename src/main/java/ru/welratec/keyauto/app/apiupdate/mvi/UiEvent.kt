/*
 * User actions from the update screen, each mapped by Bindings to a wish.
 */
package ru.welratec.keyauto.app.apiupdate.mvi

sealed class UiEvent {
    data object UpdateClick : UiEvent()
}
