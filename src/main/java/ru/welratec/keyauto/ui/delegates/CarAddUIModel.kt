/*
 * A list item with no fields: any two instances are equal in identity and content, so diffing
 * never reports it changed.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class CarAddUIModel : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarAddUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarAddUIModel
    }
}
