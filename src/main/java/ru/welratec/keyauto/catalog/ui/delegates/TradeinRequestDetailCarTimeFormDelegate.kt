/*
 * Renders a TradeinRequestDetailCarTimeFormUIModel as a row where only the date is shown and
 * clickable. The constructor takes one handler, and the ViewHolder binds it to the date view once
 * at creation. Each bind only copies the model's date into that view.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemTradeinDetailCarTimeBinding
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class TradeinRequestDetailCarTimeFormDelegate(
  private val dateClick: (View) -> Unit
) : BaseDelegate<TradeinRequestDetailCarTimeFormUIModel>() {

  override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
    return item is TradeinRequestDetailCarTimeFormUIModel
  }

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
    val binding = CatalogItemTradeinDetailCarTimeBinding
      .inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding)
  }

  inner class ViewHolder(
    private val binding: CatalogItemTradeinDetailCarTimeBinding
  ) : BaseViewHolder<TradeinRequestDetailCarTimeFormUIModel>(binding.root) {

    /**
     * Only the date view gets a listener; unlike TradeinRequestCarTimeFormDelegate, this holder
     * has no car click.
     */
    init {
      binding.date.bindClick(dateClick)
    }

    override fun bind(item: TradeinRequestDetailCarTimeFormUIModel) {
      super.bind(item)

      binding.date.text = item.date
    }
  }
}
