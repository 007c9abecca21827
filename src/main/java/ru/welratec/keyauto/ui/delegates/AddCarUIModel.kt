/*
 * Field-less marker item. Every instance matches every other on both identity and contents.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class AddCarUIModel : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is AddCarUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is AddCarUIModel
    }

}
