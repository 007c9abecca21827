/*
 * User actions from the car characteristics screen; only sharing exists.
 */
package ru.welratec.keyauto.app.carcharacteristics.mvi

sealed class UiEvent {
    data object ShareClicked:UiEvent()
}
