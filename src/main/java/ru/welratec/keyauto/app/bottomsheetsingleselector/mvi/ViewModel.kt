/*
 * Render state for the sheet: its diffable list items and the selected filter type, which may be
 * null.
 */
package ru.welratec.keyauto.app.bottomsheetsingleselector.mvi

import ru.welratec.keyauto.app.bottomsheetsingleselector.model.FilterTypes
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val data: List<DiffItem>,
    val selectedType: FilterTypes?
)
