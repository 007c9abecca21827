/*
 * Carries the bounds and current value of the initial-payment row. Any two are the same item. It
 * declares no equals, so contents match only for the same instance.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class LoanInitialPaymentUiModel(
    val minInitialPayment: Float,
    val maxInitialPayment: Float,
    val initialPayment: Float
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is LoanInitialPaymentUiModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is LoanInitialPaymentUiModel && newItem == this
    }
}
