/*
 * Lists every user action the car purchase screen reports. The bindings map most of them to
 * feature wishes, while CarClicked has no mapping and gets dropped.
 */
package ru.welratec.keyauto.app.carpurchase.mvi

sealed class UiEvent {
    object CloseScreen : UiEvent()
    object CreateRequestClicked : UiEvent()
    class ChangeName(val text: String) : UiEvent()
    class CreditSwitched(val isCreditChecked: Boolean) : UiEvent()
    class TradeInSwitched(val isTradeInChecked: Boolean) : UiEvent()
    object CarClicked : UiEvent()
    object DealershipClicked : UiEvent()
    object DealershipRouteClicked : UiEvent()
    object DealershipCallClicked : UiEvent()
    object DealershipShowOnMapClicked : UiEvent()
}
