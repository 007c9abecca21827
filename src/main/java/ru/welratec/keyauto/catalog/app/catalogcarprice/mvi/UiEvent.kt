/*
 * Defines the closed set of screen events: one carries image data, and every other event is a
 * stateless singleton that can be matched with when and no else branch.
 */
package ru.welratec.keyauto.catalog.app.catalogcarprice.mvi

sealed class UiEvent {
    /**
     * The pair holds the image index first and its URL second, and two events with equal pairs
     * compare equal.
     */
    data class ImageClicked(val indexAndUrlOfImage: Pair<Int, String>) : UiEvent()

    object DealershipClicked : UiEvent()
    object DealershipRouteClicked : UiEvent()
    object DealershipCallClicked : UiEvent()
    object DealershipShowOnMapClicked : UiEvent()

    object RationaleGeoDialogOkClicked : UiEvent()
    object RationaleGeoDialogCancelClicked : UiEvent()
    object GoToGeoSettingDialogOkClicked : UiEvent()
    object GoToGeoSettingDialogCancelClicked : UiEvent()

    object OpenCarEquipmentClicked : UiEvent()
    object OpenCarCharacteristicsClicked : UiEvent()
    object OpenCarPurchase : UiEvent()
    object OpenCarPromosCLicked : UiEvent()
    object TradeInClicked : UiEvent()
    object CreditClicked : UiEvent()
    object TestDriveClicked : UiEvent()

    object ShareCLicked : UiEvent()

    object ShowBottomDialog : UiEvent()
}
