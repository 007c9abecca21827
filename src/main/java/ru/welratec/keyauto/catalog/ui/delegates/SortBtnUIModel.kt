/*
 * Describes one sort button as a list item. Rows match by tag, and a row counts as changed when
 * its name or sort type differs.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.common.data.models.enums.CatalogSortType
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class SortBtnUIModel(
    val tag: String,
    val name: String,
    val sortType: CatalogSortType = CatalogSortType.PRICE_ASC
) : DiffItem {

    /**
     * Matching on tag alone means a renamed button is still treated as the same row, and
     * areContentsTheSame decides whether it changed.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is SortBtnUIModel && tag == newItem.tag
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is SortBtnUIModel && tag == newItem.tag && name == newItem.name
                && sortType == newItem.sortType
    }
}
