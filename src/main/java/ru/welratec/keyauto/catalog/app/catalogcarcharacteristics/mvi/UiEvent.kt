package ru.welratec.keyauto.catalog.app.catalogcarcharacteristics.mvi

/**
 * / **************** События от пользователя ****************
 */
sealed class UiEvent {
    /**
     * / обработка нажатия на "номер телефона дилера"
     */
    object DealershipCallClicked : UiEvent()

    /**
     * / обработка нажатия на "забронировать"
     */
    object BookClicked : UiEvent()
}
