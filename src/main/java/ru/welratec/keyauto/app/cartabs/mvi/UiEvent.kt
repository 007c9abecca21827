/*
 * The user actions the car tabs screen sends, mapped to wishes.
 */
package ru.welratec.keyauto.app.cartabs.mvi

sealed class UiEvent {

    object DeleteCarPressed : UiEvent()
}
