/*
 * Renders a filter button row and reports taps on it. The delegate claims FilterActionUIModel
 * items and inflates the multiselect filter layout, while each holder draws the title, icons,
 * count badge and enabled state from the model. The holder is an inner class so its click listener
 * can reach filterActionClick.
 */
package ru.welratec.keyauto.catalog.ui.delegates.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.ItemFilterMultiselectBinding
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

internal class FilterActionDelegate(
    private val filterActionClick: (FilterActionUIModel) -> Unit
) : BaseDelegate<FilterActionUIModel>() {
    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean = item is FilterActionUIModel

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<FilterActionUIModel> {
        val binding =
            ItemFilterMultiselectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: ItemFilterMultiselectBinding
    ) : BaseViewHolder<FilterActionUIModel>(binding.root) {

        init {
            // The listener is set once per holder, and item is read at click time, so the callback
            // gets the model that was bound last.
            binding.root.bindClick { filterActionClick(item) }
        }

        override fun bind(item: FilterActionUIModel) {
            super.bind(item)
            binding.filterName.text = item.title
            binding.filterName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                item.drawableStart, 0, 0, 0
            )
            // A drawableEnd of 0 hides the end icon.
            binding.filterEndIcon.toggleVisibility(item.drawableEnd != 0)
            binding.filterEndIcon.setImageResource(item.drawableEnd)
            binding.filterBadge.toggleVisibility(item.itemsCount > 0)
            // The badge caps its text, so 3 shows "3" and 12 shows "9+"; counts of 0 or below are
            // already hidden by the previous step.
            binding.filterBadge.text =
                if (item.itemsCount > 9) "9+" else item.itemsCount.toString()
            binding.root.isEnabled = item.isEnabled
        }
    }
}
