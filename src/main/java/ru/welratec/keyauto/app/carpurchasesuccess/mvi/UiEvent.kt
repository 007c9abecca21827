/*
 * User actions on the car-purchase-success screen, each turned into a feature wish by Bindings.
 */
package ru.welratec.keyauto.app.carpurchasesuccess.mvi

import ru.welratec.keyauto.common.ui.models.CityModel

sealed class UiEvent {

    object CloseButtonClicked : UiEvent()

    class ConfirmCarCity(val city: CityModel?) : UiEvent()

    object ChooseCity : UiEvent()
}
