/*
 * Render data for the PIN screen, built from feature state by the Bindings transformer.
 */
package ru.welratec.keyauto.auth.app.loginflow.pin.mvi

import ru.welratec.keyauto.auth.ui.models.PinCodeStateUIModel

data class ViewModel(
    val infoMsg: String,
    val hintMsg: String,
    val pinCodeErrorMsg: String,
    val pinCodeState: PinCodeStateUIModel,
)
