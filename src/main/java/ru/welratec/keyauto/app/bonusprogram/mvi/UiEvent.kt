/*
 * User actions of the bonus-program screen; a call tap is the only one.
 */
package ru.welratec.keyauto.app.bonusprogram.mvi

sealed class UiEvent {
    data object CallClicked : UiEvent()
}
