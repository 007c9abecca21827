/*
 * Data the root screen view renders, built from feature state.
 */
package ru.welratec.keyauto.app.root.mvi

data class ViewModel(
    val stubParam: Boolean
)
