/*
 * Actions on the visit-reasons screen, each mapped by Bindings to a Wish.
 */
package ru.welratec.keyauto.app.visitreasons.mvi

sealed class UiEvent {
	object RefreshData : UiEvent()
	object CloseClicked : UiEvent()
	data class VisitReasonClicked(val id: Long) : UiEvent()
}
