package ru.welratec.keyauto.app.buyback_parameters.mvi

/**
 * События UI для [BuyBackParametersFeature]
 */
sealed class UiEvent {

    /**
     * Обновить список элементов
     */
    object RefreshData : UiEvent()

    /**
     * Выбран элемент списка
     */
    data class SelectItem(val id: Long) : UiEvent()

    /**
     * Закрытие экрана
     */
    object CloseClicked : UiEvent()
}
