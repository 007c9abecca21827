/*
 * Holds the form state for the car and date row. Only car and date are shown by
 * TradeinRequestCarTimeFormDelegate.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class TradeinRequestCarTimeFormUIModel(
	val car: String,
	val date: String,
	val carValue: Double?,
	val emptyValue: Boolean
) : DiffItem {

	override fun areItemsTheSame(newItem: DiffItem): Boolean =
		newItem is TradeinRequestCarTimeFormUIModel

	/**
	 * A change in carValue or emptyValue alone still counts as new content, even though neither is
	 * displayed.
	 */
	override fun areContentsTheSame(newItem: DiffItem): Boolean =
		newItem is TradeinRequestCarTimeFormUIModel
				&& car == newItem.car
				&& carValue == newItem.carValue
				&& date == newItem.date
				&& emptyValue == newItem.emptyValue
}
