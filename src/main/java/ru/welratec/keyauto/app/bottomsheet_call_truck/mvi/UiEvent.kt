/*
 * Taps the call-truck sheet reports, each mapped to one wish.
 */
package ru.welratec.keyauto.app.bottomsheet_call_truck.mvi

sealed class UiEvent {
    data object CallTruckRequestClicked : UiEvent()
    data object CallTruckByPhoneClicked : UiEvent()
}
