/*
 * Immutable screen state that pairs a progress flag and create-button enablement with the diffable
 * items to render.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val isBtnCreateRequestEnabled: Boolean,
    val data: List<DiffItem>
)
