package ru.welratec.keyauto.app.hometab.mvi

/**
 * ViewModel для отображения
 */
data class ViewModel(
    val stubParam: Boolean
)
