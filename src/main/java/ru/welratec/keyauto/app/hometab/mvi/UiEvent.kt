package ru.welratec.keyauto.app.hometab.mvi

/**
 * Внешние события view
 */
sealed class UiEvent
