/*
 * Display-ready login screen data that Bindings builds from every feature state.
 */
package ru.welratec.keyauto.auth.app.loginflow.login.mvi

data class ViewModel(
    val phoneFieldError: String?,
    val phone: String,
    val isBtnNextEnabled: Boolean,
    val isUserAgreementAccepted: Boolean
)
