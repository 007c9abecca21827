/*
 * A selectable list row model keyed by id: rows match when their ids match, and a row is redrawn
 * when its name or selection state differs.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class RevocableCompanyUIModel2(
    val id: Long,
    val name: String,
    var isSelected: Boolean
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is RevocableCompanyUIModel2
            && id == newItem.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is RevocableCompanyUIModel2 &&
            id == newItem.id &&
            name == newItem.name &&
            isSelected == newItem.isSelected
}
