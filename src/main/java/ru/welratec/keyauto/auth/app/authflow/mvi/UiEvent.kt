/*
 * Root type for the UI events that Bindings maps into feature wishes.
 */
package ru.welratec.keyauto.auth.app.authflow.mvi

sealed class UiEvent
