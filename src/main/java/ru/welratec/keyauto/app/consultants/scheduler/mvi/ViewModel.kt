/*
 * Render-ready screen snapshot that Bindings builds from each State, with list items as DiffItems.
 */
package ru.welratec.keyauto.app.consultants.scheduler.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val scheduleDays: List<DiffItem>,
    val scheduleSlots: List<DiffItem>,
    val monthName: String,
    val arrowScrolledWeek: Int,
    val sendEnabled: Boolean
)
