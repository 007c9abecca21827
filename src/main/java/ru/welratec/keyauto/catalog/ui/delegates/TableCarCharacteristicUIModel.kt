/*
 * Holds one label and value row of a car table, with an optional icon resource and a type that
 * picks the title style.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class TableCarCharacteristicUIModel(
    val tag: String?,
    val title: String,
    val content: String,
    val icon: Int? = null,
    val type: TableCarType = TableCarType.DEFAULT
) : DiffItem {

    /**
     * Any two instances count as the same row whatever their tag, so only the full field
     * comparison below tells rows apart.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is TableCarCharacteristicUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is TableCarCharacteristicUIModel &&
                tag == newItem.tag && title == newItem.title && icon == newItem.icon &&
                content == newItem.content && type == newItem.type
    }
}
