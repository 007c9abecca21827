/*
 * Declares the only action the bottom nav view sends.
 */
package ru.welratec.keyauto.app.bottomnavhost.mvi

sealed class UiEvent {
    data object CheckForBadges : UiEvent()
}
