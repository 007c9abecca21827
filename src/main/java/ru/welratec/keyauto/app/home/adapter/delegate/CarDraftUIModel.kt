/*
 * Holds one car draft row for list diffing. Rows count as the same item when their ids match, and
 * as unchanged only when id, name and picPosition are all equal.
 */
package ru.welratec.keyauto.app.home.adapter.delegate

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarDraftUIModel(
    val id: Int,
    val name: String, val picPosition: Int,
): DiffItem {
        override fun areItemsTheSame(newItem: DiffItem): Boolean {
            return newItem is CarDraftUIModel && id == newItem.id
        }

        override fun areContentsTheSame(newItem: DiffItem): Boolean {
            return newItem is CarDraftUIModel && this == newItem
        }

    }
