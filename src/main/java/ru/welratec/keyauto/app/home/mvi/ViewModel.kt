/*
 * Immutable screen state holding bonus text and visibility, diffable list items, an
 * unread-notification flag, two loader flags and a nullable city.
 */
package ru.welratec.keyauto.app.home.mvi

import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val bonusesCount: String,
    val isBonusesVisible: Boolean,
    val data: List<DiffItem>,
    val hasUnreadNotifications: Boolean,
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val city: CityModel?,
)
