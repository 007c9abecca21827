/*
 * User actions on the filter list: item click, apply, reset.
 */
package ru.welratec.keyauto.catalog.app.multiselectfilter.mvi

sealed class UiEvent {
    data class ItemClicked(val id: String) : UiEvent()
    data object ApplyClicked : UiEvent()
    data object ResetClicked : UiEvent()
}
