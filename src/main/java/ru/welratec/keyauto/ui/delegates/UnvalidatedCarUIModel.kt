/*
 * Stateless marker item: any two instances count as the same row with equal contents.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class UnvalidatedCarUIModel : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem) = newItem is UnvalidatedCarUIModel

    override fun areContentsTheSame(newItem: DiffItem) = newItem is UnvalidatedCarUIModel
}
