/*
 * User actions on the loan success screen, turned into feature wishes by Bindings.
 */
package ru.welratec.keyauto.app.loansuccess.mvi

import ru.welratec.keyauto.common.ui.models.CityModel

sealed class UiEvent {
    class ConfirmCarCity(val city: CityModel?) : UiEvent()
    object CloseButtonClicked : UiEvent()
    object ChooseCity : UiEvent()
}
