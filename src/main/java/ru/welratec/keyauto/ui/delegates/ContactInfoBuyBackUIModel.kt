/*
 * Carries the buy-back contact form state, with an optional name error and a validated flag, for
 * ContactInfoBuyBackDelegate.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class ContactInfoBuyBackUIModel(
        val name: String,
        val nameError: String?,
        val number: String,
        val city: String,
        val dealership: String,
        val isValidated: Boolean
) : DiffItem {

    /**
     * Any two instances match as items, so the differ updates the block in place.
     */
    override fun areItemsTheSame(newItem: DiffItem) = newItem is ContactInfoBuyBackUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is ContactInfoBuyBackUIModel &&
                newItem == this
    }
}
