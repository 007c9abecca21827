/*
 * Shows a plain title row. The delegate claims every ItemTitleUIModel in the list, and its holder
 * puts the model's title into the tvTitle text view on each bind.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.ItemTitleBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class ItemTitleDelegate : BaseDelegate<ItemTitleUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is ItemTitleUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding =
            ItemTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: ItemTitleBinding
    ) : BaseViewHolder<ItemTitleUIModel>(binding.root) {
        override fun bind(item: ItemTitleUIModel) {
            super.bind(item)
            // Set on every bind, because a recycled holder still shows the title of the row it
            // held before.
            binding.tvTitle.text = item.title
        }
    }
}
