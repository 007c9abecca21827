/*
 * Data the image page view renders, built from feature state.
 */
package ru.welratec.keyauto.app.imagepage.mvi

data class ViewModel(
    val stub: String? = null
)
