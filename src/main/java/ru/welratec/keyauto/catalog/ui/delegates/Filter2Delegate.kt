/*
 * Adapter delegate that draws a Filters2UIModel as a filter chip with a badge showing how many
 * filters are active. It claims every list item of that type. It inflates the binding without
 * attaching it to the parent. Each ViewHolder wires its whole row to the constructor callback
 * once, when the holder is created, and then refreshes the badge and the icon on every bind.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.welratec.keyauto.catalog.databinding.CatalogItemFilter2Binding
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.drawables
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.R

class Filter2Delegate(private val itemClick: (View) -> Unit) :
    BaseDelegate<Filters2UIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is Filters2UIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            CatalogItemFilter2Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class ViewHolder(
        private val binding: CatalogItemFilter2Binding
    ) : BaseViewHolder<Filters2UIModel>(binding.root) {

        init {
            // Set here rather than in bind, so the listener is attached once per holder and not on
            // each rebind. The callback receives the clicked root view.
            binding.root.bindClick(itemClick)
        }

        override fun bind(item: Filters2UIModel) {
            super.bind(item)
            // Counts above 9 collapse to "9+": 12 shows "9+" and 9 shows "9".
            binding.tvFiltersCount.text =
                if (item.filtersCount > 9) "9+"
                else item.filtersCount.toString()
            binding.tvFiltersCount.toggleVisibility(item.filtersCount > 0)
            // With no active filters the filter icon sits at the start of the name. With a count
            // above 0 the icon is cleared, because the badge is shown instead.
            binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                if (item.filtersCount > 0) null else drawables[R.drawable.ic_filter],
                null,
                null,
                null
            )
        }
    }
}
