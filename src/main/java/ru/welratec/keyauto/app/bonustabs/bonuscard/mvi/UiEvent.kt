/*
 * Root type for events the bonus card screen sends to its bindings.
 */
package ru.welratec.keyauto.app.bonustabs.bonuscard.mvi

sealed class UiEvent
