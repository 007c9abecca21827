package ru.welratec.keyauto.catalog.app.catalogcarcharacteristics.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * / **************** Модель для отрисовки интерфейса ****************
 */
data class ViewModel(
    /**
     * / отображение индикатора загрузки
     */
    val isProgressVisible: Boolean,

    /**
     * / список для отрисовки
     */
    val data: List<DiffItem>,
)
