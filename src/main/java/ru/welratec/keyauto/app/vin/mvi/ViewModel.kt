/*
 * Render state built from the feature state; data holds the items for the screen's list adapter.
 */
package ru.welratec.keyauto.app.vin.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val isBtnCreateRequestEnabled: Boolean,
    val data: List<DiffItem>,
    val isContentVisible: Boolean
)
