/*
 * Render data for the login-code view, built from feature state by ViewModelTransformer.
 */
package ru.welratec.keyauto.auth.app.loginflow.logincode.mvi

data class ViewModel(
    val isCodeErrorVisible: Boolean,
    val code: String,
    val timerValue: Int
)
