/*
 * Holds the form state for the adapter. areItemsTheSame treats any two form models as the same
 * item, so the form is never replaced, only rebound. areContentsTheSame compares all six strings,
 * so a change in any field causes a rebind.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class CarSellRequestFormUIModel(
    val car: String,
    val visitReason: String,
    val city: String,
    val dealership: String,
    val date: String,
    val comment: String,
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is CarSellRequestFormUIModel
    override fun areContentsTheSame(newItem: DiffItem): Boolean = (newItem is CarSellRequestFormUIModel) &&
            (this.visitReason == newItem.visitReason &&
                    car == newItem.car &&
                    city == newItem.city &&
                    dealership == newItem.dealership &&
                    date == newItem.date &&
                    comment == newItem.comment)
}
