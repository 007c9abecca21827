/*
 * A data-free list item: any two instances compare as the same item with equal contents, so
 * diffing treats it as unchanged.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class BuyBackPolicyBtnsUIModel: DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is BuyBackPolicyBtnsUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is BuyBackPolicyBtnsUIModel
    }

}
