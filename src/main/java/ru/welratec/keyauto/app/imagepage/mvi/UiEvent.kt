/*
 * Sealed root type for events the image page view sends.
 */
package ru.welratec.keyauto.app.imagepage.mvi

sealed class UiEvent
