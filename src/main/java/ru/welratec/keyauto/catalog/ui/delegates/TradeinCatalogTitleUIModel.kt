/*
 * Holds one title text. Any two instances count as the same item, and only a changed msg counts as
 * new content.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class TradeinCatalogTitleUIModel(
  val msg: String,
) : DiffItem {

  override fun areItemsTheSame(newItem: DiffItem): Boolean =
    newItem is TradeinCatalogTitleUIModel

  override fun areContentsTheSame(newItem: DiffItem): Boolean =
    newItem is TradeinCatalogTitleUIModel
        && msg == newItem.msg
}
