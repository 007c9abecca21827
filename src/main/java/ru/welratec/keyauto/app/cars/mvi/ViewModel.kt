/*
 * Render state for the cars screen: which loading or empty indicators to show, plus the list
 * items.
 */
package ru.welratec.keyauto.app.cars.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(val isMainLoaderVisible: Boolean,
                              val isPullToRefreshVisible: Boolean,
                              val isEmptyDatasetVisible: Boolean,
                              val data: List<DiffItem>)
