/*
 * Render model holding the rows that the sort screen displays.
 */
package ru.welratec.keyauto.catalog.app.catalogsort.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val data: List<DiffItem>
)
