/*
 * Holds the immutable data for one table row, which the list compares when it updates. Any two
 * models of this type count as the same item, whatever their tag or title.
 */
package ru.welratec.keyauto.ui.delegates.carinfo

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarInfoTableFieldUIModel(
    val tag: String?,
    val title: String,
    val content: String,
    val showStartError: Boolean = false,
    val serviceInWork: Boolean = false,
    val showArrow: Boolean = false
) : DiffItem {
    /**
     * Any two table-field models match here, so a changed title shows up as a content change.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarInfoTableFieldUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return when (newItem) {
            is CarInfoTableFieldUIModel -> {
                // All six fields must be equal; if any one of them differs, the row is rebound.
                tag == newItem.tag
                        && title == newItem.title
                        && content == newItem.content
                        && this.serviceInWork == newItem.serviceInWork
                        && this.showArrow == newItem.showArrow
                        && this.showStartError == newItem.showStartError
            }
            else -> false
        }
    }
}
