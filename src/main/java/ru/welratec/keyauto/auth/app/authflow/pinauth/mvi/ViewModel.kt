/*
 * Render data for the PIN screen: prompt, error text, PIN state.
 */
package ru.welratec.keyauto.auth.app.authflow.pinauth.mvi

import ru.welratec.keyauto.auth.ui.models.PinCodeStateUIModel

data class ViewModel(
    val infoMsg: String,
    val pinCodeErrorMsg: String,
    val pinCodeState: PinCodeStateUIModel,
)
