/*
 * A list row model holding a name and a count; any two instances count as the same item, so diffs
 * see only content changes, judged on both fields.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class RevocableCompanyUIModel(
    val additionName: String,
    val additionsCount: Int,
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is RevocableCompanyUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is RevocableCompanyUIModel &&
            additionName == newItem.additionName &&
            additionsCount == newItem.additionsCount
}
