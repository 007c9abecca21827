/*
 * Screen state that the view renders, produced by the ViewModelTransformer in Bindings.
 */
package ru.welratec.keyauto.catalog.app.paymentwebview.mvi

data class ViewModel(
    val isProgressVisible: Boolean,
)
