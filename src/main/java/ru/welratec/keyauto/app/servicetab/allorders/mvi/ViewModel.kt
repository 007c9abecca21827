package ru.welratec.keyauto.app.servicetab.allorders.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Вью модель
 *
 * @property hasUnreadNotifications Флаг наличия непрочитанных нотификаций
 * @property isMainLoaderVisible Флаг видимости лоадера в центре экрана
 * @property isPullToRefreshVisible Флаг видимости лоадера pull-to-refresh при его нажатии юзером
 * @property data Элементы списка
 */
data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val hasUnreadNotifications: Boolean,
    val isEmptyVisible: Boolean,
    val data: List<DiffItem>
)
