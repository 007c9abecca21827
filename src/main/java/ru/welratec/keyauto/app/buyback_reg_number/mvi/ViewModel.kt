/*
 * Render state for the screen: progress visibility and whether the button is enabled.
 */
package ru.welratec.keyauto.app.buyback_reg_number.mvi

data class ViewModel(
    val isProgressVisible: Boolean,
    val isBtnEnabled: Boolean
)
