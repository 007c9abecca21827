/*
 * Stateless list item with no fields. Any two instances count as the same item with the same
 * contents.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class AddCar2UIModel : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is AddCar2UIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is AddCar2UIModel
    }

}
