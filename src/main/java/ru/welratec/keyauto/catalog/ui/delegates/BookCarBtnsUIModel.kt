/*
 * Row model with no data, where only its type matters.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class BookCarBtnsUIModel : DiffItem {
    /**
     * Every instance matches every other in both checks, so diffing never rebinds this row.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is BookCarBtnsUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is BookCarBtnsUIModel
}
