/*
 * An immutable snapshot of the screen: progress visibility, whether the change button is enabled,
 * and the list items to show.
 */
package ru.welratec.keyauto.app.carsell.detail.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val isBtnChangeRequestEnabled: Boolean,
    val data: List<DiffItem>
)
