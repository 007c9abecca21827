/*
 * Holds the data for one collapsable card and defines how the adapter compares it when diffing.
 * isChecked is mutable so the holder's checkbox listener can write the user's choice straight into
 * the model.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CollapsableInfoUIModel2(
    val id: Long,
    val title: String,
    val price: Double?,
    val items: List<DiffItem>,
    val collapsable: Boolean,
    val checkable: Boolean,
    val inEnabledState: Boolean,
    var isChecked: Boolean
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem) = newItem is CollapsableInfoUIModel2 && id == newItem.id
    /**
     * Children are compared pairwise in order, by both identity and contents. Lists of different
     * sizes fail before the fold runs, and the fold checks every pair even after a mismatch. All
     * header fields and isChecked must match as well.
     */
    override fun areContentsTheSame(newItem: DiffItem) = newItem is CollapsableInfoUIModel2 &&
            items.size == newItem.items.size &&
            items.indices.fold(true) { acc, i ->
                items[i].areItemsTheSame(newItem.items[i]) && items[i].areContentsTheSame(newItem.items[i]) && acc
            }.let { childrenTheSame ->
                id == newItem.id
                        && title == newItem.title
                        && price == newItem.price
                        && collapsable == newItem.collapsable
                        && checkable == newItem.checkable
                        && inEnabledState == newItem.inEnabledState
                        && isChecked == newItem.isChecked
                        && childrenTheSame
            }
}
