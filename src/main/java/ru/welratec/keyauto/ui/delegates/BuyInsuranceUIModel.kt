/*
 * A data-free list item: every instance matches any other BuyInsuranceUIModel in both the identity
 * and contents checks.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class BuyInsuranceUIModel: DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is BuyInsuranceUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is BuyInsuranceUIModel
    }
}
