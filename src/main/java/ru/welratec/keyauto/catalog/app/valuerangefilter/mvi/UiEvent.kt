/*
 * Screen events; ValueChanged carries the position of the picked value.
 */
package ru.welratec.keyauto.catalog.app.valuerangefilter.mvi

sealed class UiEvent {
	data class ValueChanged(val index: Int) : UiEvent()
}
