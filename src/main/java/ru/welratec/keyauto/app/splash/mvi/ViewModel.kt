/*
 * Holds the rendered state; ViewModelTransformer copies the stub flag from the feature state.
 */
package ru.welratec.keyauto.app.splash.mvi

data class ViewModel(val stub: Boolean)
