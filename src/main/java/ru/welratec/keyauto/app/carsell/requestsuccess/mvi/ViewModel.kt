/*
 * Render state for the view: only whether the request model has loaded.
 */
package ru.welratec.keyauto.app.carsell.requestsuccess.mvi

class ViewModel(
    val isLoaded: Boolean,
)
