/*
 * Render state for the screen, copied from the feature's update-clicked flag.
 */
package ru.welratec.keyauto.app.apiupdate.mvi

data class ViewModel(val isUpdateClicked: Boolean = false)
