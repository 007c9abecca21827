/*
 * Holds one bonus history row as a diffable item. Any two rows match as items, and their content
 * differs when the date, type, points or negative flag differs.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class BonusHistoryUIModel(
    val date: String,
    val type: String,
    val points: Double,
    val isNegative: Boolean
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is BonusHistoryUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is BonusHistoryUIModel && (newItem.date == date && newItem.type == type && newItem.points == points && newItem.isNegative == isNegative)
    }
}
