/*
 * Render state for the success screen: whether the request has loaded.
 */
package ru.welratec.keyauto.app.tradein.success.mvi

class ViewModel(
        val isLoaded: Boolean
)
