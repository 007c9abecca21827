/*
 * Closed set of garage-screen inputs, from taps to a data refresh, which a consumer can match
 * exhaustively with `when`; actions without a payload are singleton data objects.
 */
package ru.welratec.keyauto.app.garage.mvi

sealed class UiEvent {
    data object ProfileClicked : UiEvent()
    data object NotificationsClicked : UiEvent()
    data object CreateRequestClicked : UiEvent()
    data object CarAddClicked : UiEvent()
    data object RequestPolicyClicked : UiEvent()
    data object BuyInsuranceClicked : UiEvent()
    data object AddPolicyClicked : UiEvent()
    data object BuyBackCarClicked : UiEvent()

    data class TradeInRequestClicked(val id: Long): UiEvent()

    data class BookingCarClicked(val id: Long, val picPosition: Int): UiEvent()

    data class CarClicked(val id: Long, val picPosition: Int): UiEvent()

    /**
     * Draft ids are Int, unlike the Long ids carried by the car and trade-in events.
     */
    data class CarDraftClicked(val draftId: Int): UiEvent()

    data object RefreshData : UiEvent()
}
