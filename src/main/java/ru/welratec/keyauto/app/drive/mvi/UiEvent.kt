/*
 * Events that Bindings maps one-to-one onto DriveFeature wishes; DriveClicked passes its id to
 * SelectDrive.
 */
package ru.welratec.keyauto.app.drive.mvi

sealed class UiEvent {

	object RefreshData : UiEvent()

	data class DriveClicked(val id: Long) : UiEvent()

	object CloseClicked : UiEvent()
}
