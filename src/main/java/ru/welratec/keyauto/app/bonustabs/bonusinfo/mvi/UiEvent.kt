/*
 * Events the bonus info view sends; the sole one is a call click.
 */
package ru.welratec.keyauto.app.bonustabs.bonusinfo.mvi

sealed class UiEvent {
    data object CallClicked : UiEvent()
}
