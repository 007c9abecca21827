/*
 * Draws the colour filter block as a horizontal list nested inside the outer list. Each holder
 * owns its own inner adapter, which contains only FilterColorDelegate. On every bind the holder
 * passes the container's swatch list to that adapter. A swatch tap goes through
 * FilterColorDelegate to itemClick with that swatch's model.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.catalog.databinding.CatalogItemColorFiltersContainerBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * The body colour block: one horizontal row of colour swatches; a tap on a swatch goes to itemClick.
 */
class ColorFiltersContainerDelegate(
    private val itemClick: (FilterColorUIModel) -> Unit
) : BaseDelegate<ColorFiltersContainerUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is ColorFiltersContainerUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(
        CatalogItemColorFiltersContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class ViewHolder(binding: CatalogItemColorFiltersContainerBinding) :
        BaseViewHolder<ColorFiltersContainerUIModel>(binding.root) {
        // One inner adapter per holder, so a recycled holder reuses it and only its items change.
        private val itemsAdapter = BaseDelegateAdapter.create { delegate { FilterColorDelegate(itemClick) } }

        init {
            binding.recycler.apply {
                // No item animator, so a swatch whose selection changes is redrawn at once instead
                // of animated.
                itemAnimator = null
                // The row does not pass its scrolling on as nested scroll to the outer list.
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = itemsAdapter
            }
        }

        override fun bind(item: ColorFiltersContainerUIModel) {
            super.bind(item)
            // Replaces the swatches each time the holder is bound to another or updated container.
            itemsAdapter.setItems(item.filterListItems)
        }
    }
}
