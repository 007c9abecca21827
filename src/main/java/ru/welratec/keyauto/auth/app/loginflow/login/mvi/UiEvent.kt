/*
 * Events the login screen emits. Bindings turns each one into exactly one LoginFeature wish, so
 * each new subtype needs a matching branch there.
 */
package ru.welratec.keyauto.auth.app.loginflow.login.mvi

sealed class UiEvent {
    data class PhoneFieldChanging(val text: String) : UiEvent()
    data class OpenNext(val token: String) : UiEvent()

    /**
     * Нажали на кнопку авторизации
     */
    data object LoginClicked : UiEvent()

    /**
     * Открыли Captcha
     */
    data object CaptchaOpened : UiEvent()

    /**
     * Закрыли Captcha
     */
    data object CaptchaClosed : UiEvent()

    data object UserAgreementClicked : UiEvent()

    data class UserAgreementAcceptanceChanged(val isChecked: Boolean) : UiEvent()
}
