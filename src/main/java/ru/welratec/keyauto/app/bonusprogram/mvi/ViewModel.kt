/*
 * Screen state: whether progress shows, and the list items to render.
 */
package ru.welratec.keyauto.app.bonusprogram.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val data: List<DiffItem>
)
