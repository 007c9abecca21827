/*
 * Field-less marker item. All instances are treated as one unchanged row.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class AddInsuranceUIModel : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is AddInsuranceUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is AddInsuranceUIModel
}
