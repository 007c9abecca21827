/*
 * Render snapshot built from feature state: list items plus loader, refresh and empty-view flags.
 */
package ru.welratec.keyauto.app.news.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class ViewModel(
    val news: List<DiffItem>,
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val isEmptyDatasetVisible: Boolean
)
