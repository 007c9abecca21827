/*
 * Binds a toggle filter row. The adapter picks this delegate for FilterToggleUIModel items, and
 * each bind sets the filter view's text and selected state. A click passes the holder's current
 * model to itemClick.
 */
package ru.welratec.keyauto.catalog.ui.delegates.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.ItemFilterToggleBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class FilterToggleDelegate(
    private val itemClick: ((item: FilterToggleUIModel) -> Unit)?
) : BaseDelegate<FilterToggleUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ) = item is FilterToggleUIModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
        ItemFilterToggleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class ViewHolder(
        private val binding: ItemFilterToggleBinding
    ) : BaseViewHolder<FilterToggleUIModel>(binding.root) {

        init {
            // The listener is set once per holder and reads item only when clicked, so it reports
            // the model that was last bound to this recycled holder.
            binding.root.setOnClickListener { itemClick?.invoke(this@ViewHolder.item) }
        }

        override fun bind(item: FilterToggleUIModel) {
            super.bind(item)
            binding.filter.isSelected = item.isSelected
            binding.filter.text = item.title
        }
    }
}
