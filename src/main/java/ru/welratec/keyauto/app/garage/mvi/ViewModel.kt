/*
 * Immutable garage screen state whose list holds DiffItem rows; as a data class, it compares by
 * value and supports copy.
 */
package ru.welratec.keyauto.app.garage.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
        val isMainLoaderVisible: Boolean,
        val isBonusesVisible: Boolean,
        val isPullToRefreshVisible: Boolean,
        val data: List<DiffItem>,
        val bonusesCount: String,
        val hasUnreadNotifications: Boolean
)
