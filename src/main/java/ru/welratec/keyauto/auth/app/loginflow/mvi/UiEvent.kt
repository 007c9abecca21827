/*
 * Event type the login-flow view sends to Bindings, which maps each event to no wish.
 */
package ru.welratec.keyauto.auth.app.loginflow.mvi

sealed class UiEvent
