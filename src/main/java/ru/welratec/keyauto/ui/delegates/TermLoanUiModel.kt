/*
 * Row model holding the term list; any two such rows count as the same item.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.models.TermModel

data class TermLoanUiModel(
    val terms: List<TermModel>
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is TermLoanUiModel

    /**
     * Data-class equality compares the terms lists element by element.
     */
    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is TermLoanUiModel && this == newItem
}
