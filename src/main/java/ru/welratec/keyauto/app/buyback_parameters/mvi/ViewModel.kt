package ru.welratec.keyauto.app.buyback_parameters.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Модель представления для [BuyBackParametersFeature]
 */
data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val isEmptyDatasetVisible: Boolean,
    val data: List<DiffItem>
)
