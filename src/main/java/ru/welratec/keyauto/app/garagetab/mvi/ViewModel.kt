package ru.welratec.keyauto.app.garagetab.mvi

/**
 * View/UI model
 */
data class ViewModel(
    val stubParam: Boolean
)
