package ru.welratec.keyauto.app.garagetab.mvi

/**
 * View/UI model
 */
internal data class ViewModel(
    val stubParam: Boolean
)
