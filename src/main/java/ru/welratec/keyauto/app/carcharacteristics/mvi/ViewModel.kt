/*
 * Render state: progress bar visibility plus the ordered table rows shown.
 */
package ru.welratec.keyauto.app.carcharacteristics.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressBarVisible: Boolean,
   val data: List<DiffItem>
)
