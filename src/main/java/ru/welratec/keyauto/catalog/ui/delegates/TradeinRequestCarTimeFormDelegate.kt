/*
 * Renders a TradeinRequestCarTimeFormUIModel as a row with car and date fields. The caller passes
 * two click handlers at construction, and the ViewHolder wires them once when it is created. Each
 * later bind only refreshes the two texts.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemTradeinCarTimeBinding
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class TradeinRequestCarTimeFormDelegate(
  private val carClick: (View) -> Unit,
  private val dateClick: (View) -> Unit
) : BaseDelegate<TradeinRequestCarTimeFormUIModel>() {

  override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
    return item is TradeinRequestCarTimeFormUIModel
  }

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
    val binding = CatalogItemTradeinCarTimeBinding
      .inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding)
  }

  /**
   * The holder is inner so it can reach the delegate's carClick and dateClick.
   */
  inner class ViewHolder(
    private val binding: CatalogItemTradeinCarTimeBinding
  ) : BaseViewHolder<TradeinRequestCarTimeFormUIModel>(binding.root) {

    /**
     * Listeners are set here rather than in bind, so a recycled holder keeps one listener per view
     * instead of being rewired for each item.
     */
    init {
      binding.car.bindClick(carClick)
      binding.date.bindClick(dateClick)
    }

    override fun bind(item: TradeinRequestCarTimeFormUIModel) {
      super.bind(item)

      binding.car.text = item.car
      binding.date.text = item.date
    }
  }
}
