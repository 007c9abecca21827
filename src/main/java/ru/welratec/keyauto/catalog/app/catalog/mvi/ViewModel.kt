/*
 * Immutable screen state: bonus text and visibility, list items, loader flags and
 * unread-notification flag.
 */
package ru.welratec.keyauto.catalog.app.catalog.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Generated equals lets two states with identical field values compare equal.
 */
data class ViewModel(
    val bonusesCount: String,
    val isBonusesVisible: Boolean,
    val data: List<DiffItem>,
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val hasUnreadNotifications: Boolean
)
