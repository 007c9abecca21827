/*
 * What the buy-back success view renders: only whether progress shows.
 */
package ru.welratec.keyauto.app.buyback_success.mvi

data class ViewModel(
    val isProgressVisible: Boolean
)
