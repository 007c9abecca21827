/*
 * Renders a TradeinCatalogTitleUIModel as a list row. isForViewType claims only items of that
 * type, onCreateViewHolder inflates the title layout, and the nested ViewHolder writes the model's
 * msg into tvTitle on each bind.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemCatalogTradeinTitleBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class TradeinCatalogTitleDelegate :
  BaseDelegate<TradeinCatalogTitleUIModel>() {

  override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
    return item is TradeinCatalogTitleUIModel
  }

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
    // Inflating with attachToRoot set to false applies the parent's layout params but leaves
    // attaching the view to the list.
    val binding = CatalogItemCatalogTradeinTitleBinding
      .inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding)
  }

  class ViewHolder(
    private val binding: CatalogItemCatalogTradeinTitleBinding
  ) : BaseViewHolder<TradeinCatalogTitleUIModel>(binding.root) {

    override fun bind(item: TradeinCatalogTitleUIModel) {
      super.bind(item)

      binding.tvTitle.text = item.msg
    }
  }
}
