/*
 * Holds one snapshot of the screen that the view renders; it is rebuilt from feature state for
 * each update.
 */
package ru.welratec.keyauto.app.contact.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val bonusesCount: String,
    val isBonusesVisible: Boolean,
    val data: List<DiffItem>,
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean
)
