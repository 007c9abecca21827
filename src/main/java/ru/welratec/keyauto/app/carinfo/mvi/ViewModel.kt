/*
 * Immutable screen state snapshot; data defaults to null, not an empty list, and only three fields
 * must be given explicitly.
 */
package ru.welratec.keyauto.app.carinfo.mvi

import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val showServiceButton: Boolean,
    val isCarValidated: Boolean = true,
    val serviceButtonText: String,
    val isProgressBarVisible: Boolean = false,
    val data: List<DiffItem>? = null,
    val backgroundStyle: BackgroundStyle,
    val isPullToRefreshVisible: Boolean = false
)
