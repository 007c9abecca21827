/*
 * Holds the form state for the detail date row, with separate trade-in and catalog car texts. Any
 * two instances count as the same item, and all five fields decide content equality, though only
 * date is displayed.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class TradeinRequestDetailCarTimeFormUIModel(
	val tradeinCar: String,
	val catalogCar: String,
	val date: String,
	val carValue: Double?,
	val emptyValue: Boolean
) : DiffItem {

	override fun areItemsTheSame(newItem: DiffItem): Boolean =
		newItem is TradeinRequestDetailCarTimeFormUIModel

	override fun areContentsTheSame(newItem: DiffItem): Boolean =
		newItem is TradeinRequestDetailCarTimeFormUIModel
				&& tradeinCar == newItem.tradeinCar
				&& catalogCar == newItem.catalogCar
				&& date == newItem.date
				&& carValue == newItem.carValue
				&& emptyValue == newItem.emptyValue
}
