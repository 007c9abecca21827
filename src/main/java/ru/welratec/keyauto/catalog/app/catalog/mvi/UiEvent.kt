package ru.welratec.keyauto.catalog.app.catalog.mvi

import ru.welratec.keyauto.catalog.ui.delegates.CarRecommendationUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterActionUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterListUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterToggleUIModel

/**
 * Список возможных событий из пользовательского интерфейса.
 */
sealed class UiEvent {

    /**
     * Нажатие на иконку поиска.
     */
    object SearchClicked : UiEvent()

    /**
     * Событие от интерфейса о нажатии на иконку профиля.
     */
    object ProfileClicked : UiEvent()

    /**
     * Событие от интерфейса о нажатии на иконку уведомлений.
     */
    object NotificationsClicked : UiEvent()

    /**
     * Событие от интерфейса о нажатии на кнопку "Применить".
     */
    object ApplyClicked : UiEvent()

    /**
     * Событие от интерфейса об обновлении данных.
     */
    object RefreshData : UiEvent()

    /**
     * Событие от пользовательского интерфейса о переключении состояния фильтра от технического тега.
     *
     * @property cellItem Сам фильтр.
     * @property filterItem Состояние фильтра
     */
    data class ToggleFilterClicked(
        val cellItem: FilterListUIModel,
        val filterItem: FilterToggleUIModel
    ) : UiEvent()

    /**
     * Событие от пользовательского интерфейса о нажатии на фильтр для его обработки.
     *
     * @property filter Данные фильтра.
     */
    data class ActionFilterClicked(
        val filter: FilterActionUIModel
    ) : UiEvent()

    /**
     * Событие о нажатии на рекомендованное авто.
     *
     * @property carRecommendation Данные рекомендованного авто.
     */
    data class CarRecommendationClicked(
        val carRecommendation: CarRecommendationUIModel
    ) : UiEvent()

    /**
     * Событие о изменении нижней границы для фильтра "Цена".
     *
     * @property tag Уникальный тег фильтра.
     * @property text Текст нижней границы.
     */
    data class PriceLowerChanging(
        val tag: String,
        val text: String
    ) : UiEvent()

    /**
     * Событие о изменении верхней границы для фильтра "Цена".
     *
     * @property tag Уникальный тег фильтра.
     * @property text Текст верхней границы.
     */
    data class PriceUpperChanging(
        val tag: String,
        val text: String
    ) : UiEvent()
}
