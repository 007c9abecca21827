/*
 * Shows a static title row that heads a group of filters. The delegate claims
 * FilterGroupHeaderUIModel items, and its holder sets only the name text.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemFilterGroupHeaderBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class FilterGroupHeaderDelegate :
    BaseDelegate<FilterGroupHeaderUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean {
        return item is FilterGroupHeaderUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<FilterGroupHeaderUIModel> {
        return ViewHolder(
            CatalogItemFilterGroupHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * A nested class rather than an inner one, because the holder uses no state from the delegate,
     * such as a callback.
     */
    class ViewHolder(private val binding: CatalogItemFilterGroupHeaderBinding) :
        BaseViewHolder<FilterGroupHeaderUIModel>(binding.root) {

        override fun bind(item: FilterGroupHeaderUIModel) {
            super.bind(item)
            // Only the name is bound. The header sets no click listener, so taps on it do nothing
            // here.
            binding.title.text = item.name
        }

    }

}
