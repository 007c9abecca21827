/*
 * Render state: one flag set when the feature holds a request model.
 */
package ru.welratec.keyauto.app.carinsurance.success.mvi

class ViewModel(
    val isLoaded: Boolean
)
