/*
 * Root type for UI events that Bindings turns into feature wishes.
 */
package ru.welratec.keyauto.app.splash.mvi

sealed class UiEvent
