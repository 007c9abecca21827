/*
 * Events the login-code view emits, each mapped by Bindings to a LoginCodeFeature wish.
 */
package ru.welratec.keyauto.auth.app.loginflow.logincode.mvi

sealed class UiEvent {
    data class CodeFieldChanging(val text: String) : UiEvent()
    data object SendCodeClicked : UiEvent()
    data object CaptchaOpened : UiEvent()
    data class SendCodeWithToken(val token: String) : UiEvent()
}
