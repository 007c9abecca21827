/*
 * Holds the data for a price row: an optional tag and two prices. Any two instances count as the
 * same item, and the content differs when the tag or either price changes.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class TableCarPriceUIModel(
  val tag: String?,
  val originalPrice: Double,
  val discountPrice: Double
) : DiffItem {

  override fun areItemsTheSame(newItem: DiffItem): Boolean =
    newItem is TableCarPriceUIModel

  /**
   * Prices compare by floating-point rules, so 0.0 equals -0.0 and NaN never equals itself.
   */
  override fun areContentsTheSame(newItem: DiffItem): Boolean =
    newItem is TableCarPriceUIModel
        && tag == newItem.tag
        && originalPrice == newItem.originalPrice
        && discountPrice == newItem.discountPrice
}
