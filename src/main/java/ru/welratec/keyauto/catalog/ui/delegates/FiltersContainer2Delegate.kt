/*
 * Shows a block of filters as a vertical list nested inside an outer list built from delegates.
 * onCreateViewHolder inflates the binding, and each ViewHolder builds its own inner adapter with
 * two delegates: filter list rows pass clicks to filterClick, and a price row passes the four
 * mileage and price text callbacks on. The inner RecyclerView gets dividers, spacing around the
 * price row and the recycled view pool from the constructor. bind then sends the model's
 * filterListItems to that inner adapter.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import ru.welratec.keyauto.catalog.databinding.CatalogItemFiltersContainer2Binding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.dpToPx

class FiltersContainer2Delegate(
    private val recyclerPool: RecyclerView.RecycledViewPool,
    private val filterClick: (item: FilterListItemUIModel) -> Unit,
    private val mileageLowerChangeListener: (value: String) -> Unit,
    private val mileageUpperListener: (value: String) -> Unit,
    private val priceLowerChangeListener: (value: String) -> Unit,
    private val priceUpperListener: (value: String) -> Unit
) : BaseDelegate<FiltersContainer2UIModel>() {

    /**
     * Matching goes by the item's type only; the list and the position are not used.
     */
    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int) =
        item is FiltersContainer2UIModel


    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = CatalogItemFiltersContainer2Binding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * Adds 26dp above and 25dp below each price row, and no space around other rows.
     */
    private class FiltersContainer2ItemDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemHolder = parent.findContainingViewHolder(view)
            val pos = parent.getChildAdapterPosition(view)
            val itemType = if (pos == 0) null else parent.adapter?.run { getItemViewType(pos - 1) }
            val offset = if (itemHolder is FilterPrice2Delegate.ViewHolder) 26.dpToPx() else 0
            val bottom = if (itemHolder is FilterPrice2Delegate.ViewHolder) 25.dpToPx() else 0
            outRect.top = offset
            outRect.bottom = bottom
        }
    }

    /**
     * Declared inner so the holder can reach the constructor's callbacks and pool.
     */
    inner class ViewHolder(binding: CatalogItemFiltersContainer2Binding) : BaseViewHolder<FiltersContainer2UIModel>(binding.root) {

        private val lm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        /**
         * Each holder builds one adapter and reuses it every time it is bound.
         */
        private val itemsAdapter = BaseDelegateAdapter.create {
            delegate { FilterListItemDelegate { filterClick(it) } }
            delegate { FilterPrice2Delegate(mileageLowerChangeListener, mileageUpperListener, priceLowerChangeListener, priceUpperListener) }
        }

        init {
            binding.recycler.apply {
                // With no animator, replacing the items does not animate the rows.
                itemAnimator = null
                setHasFixedSize(false)
                setItemViewCacheSize(4)
                // The inner list does not take part in nested scrolling.
                isNestedScrollingEnabled = false
                layoutManager = lm
                addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(context)
                        .paint(Paint())
                        // Divider is shown only below filter list items
                        .visibilityProvider { i, recyclerView ->
                            recyclerView.findViewHolderForAdapterPosition(i) !is FilterListItemDelegate.ViewHolder
                        }
                        .margin(21.dpToPx(), 21.dpToPx())
                        .build()
                )
                addItemDecoration(FiltersContainer2ItemDecorator())
                // The pool comes from outside, so holders of the inner lists can be reused across
                // containers that share it.
                setRecycledViewPool(recyclerPool)
                // Passing true recycles any views that are already attached before the new adapter
                // is used.
                swapAdapter(itemsAdapter, true)
            }
        }

        override fun bind(item: FiltersContainer2UIModel) {
            super.bind(item)
            // The inner adapter gets the child items in the order the model holds them.
            itemsAdapter.setItems(item.filterListItems)
        }
    }
}
