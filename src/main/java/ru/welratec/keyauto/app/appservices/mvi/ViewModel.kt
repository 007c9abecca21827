/*
 * Rendered screen state; isProgressVisible defaults to false, and data keeps display order.
 */
package ru.welratec.keyauto.app.appservices.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val data: List<DiffItem>,
    val isProgressVisible: Boolean = false,
    val hasUnreadNotifications: Boolean,
)
