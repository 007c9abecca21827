/*
 * User actions on the buy-back success screen, which Bindings maps to feature wishes.
 */
package ru.welratec.keyauto.app.buyback_success.mvi

import ru.welratec.keyauto.common.ui.models.CityModel

sealed class UiEvent {
    data object ChooseCity : UiEvent()
    data class ConfirmCarCity(val city: CityModel?) : UiEvent()
}
