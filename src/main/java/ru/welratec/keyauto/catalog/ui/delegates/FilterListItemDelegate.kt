/*
 * Renders FilterListItemUIModel rows in a delegate-based list: isForViewType claims only those
 * models, onCreateViewHolder inflates the row binding without attaching it to the parent, and the
 * holder fills the name and values text. A tap on the row hands the holder's currently bound model
 * to the itemClick callback given to the delegate.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.catalog.databinding.CatalogItemFilterListItemBinding
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class FilterListItemDelegate(
    val itemClick: (model: FilterListItemUIModel) -> Unit
) : BaseDelegate<FilterListItemUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is FilterListItemUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = CatalogItemFilterListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: CatalogItemFilterListItemBinding) :
        BaseViewHolder<FilterListItemUIModel>(binding.root) {

        init {
            // The listener is registered once per holder, but item is read at click time, so a
            // recycled holder reports the model it was last bound with.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: FilterListItemUIModel) {
            super.bind(item)
            binding.tvName.text = item.name
            binding.tvValues.text = item.values
            // The values line's visibility follows whether values is non-empty, so an empty string
            // hides that line.
            binding.tvValues.toggleVisibility(item.values.isNotEmpty())
        }
    }
}
