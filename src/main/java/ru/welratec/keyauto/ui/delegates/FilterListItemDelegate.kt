/*
 * Renders a filter row that shows a filter name and its chosen values. The delegate matches
 * FilterListItemUIModel items. Its inner view holder fills both texts and forwards row taps to the
 * callback.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemFilterListItemBinding

class FilterListItemDelegate(private val itemClick: (FilterListItemUIModel) -> Unit) : BaseDelegate<FilterListItemUIModel>() {
    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int
    ): Boolean {
        return item is FilterListItemUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // attachToRoot is false; the list attaches the view itself.
        return ViewHolder(ItemFilterListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ViewHolder(private val binding: ItemFilterListItemBinding) :
        BaseViewHolder<FilterListItemUIModel>(binding.root) {

        init {
            // The listener is registered once in init and reads item when tapped, so the currently
            // bound model is passed.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: FilterListItemUIModel) {
            super.bind(item)
            binding.tvName.text = item.name
            binding.tvValues.text = item.values
            // An empty values string hides the values text and leaves only the name.
            binding.tvValues.toggleVisibility(item.values.isNotEmpty())
        }
    }
}
