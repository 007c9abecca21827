/*
 * Holds the two payment option labels and the chosen PrepaymentOption for one list row, with
 * ALL_SUM picked unless the caller sets another.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class PaymentOptionUIModel(
    val paymentOption1: String,
    val paymentOption2: String,
    val selected: PrepaymentOption = PrepaymentOption.ALL_SUM
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is PaymentOptionUIModel
    }

    /**
     * Content matches only when both labels and the selection are equal, so changing just the
     * selection still makes the row differ.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is PaymentOptionUIModel &&
                paymentOption1 == newItem.paymentOption1 &&
                paymentOption2 == newItem.paymentOption2 &&
                selected == newItem.selected
    }
}
