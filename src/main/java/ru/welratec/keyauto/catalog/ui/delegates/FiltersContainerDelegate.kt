/*
 * Renders a FiltersContainerUIModel as one row that hosts a vertical nested RecyclerView of filter
 * rows. Each container ViewHolder builds its own delegate adapter for list items, currency-range
 * items and horizontal filter strips, and wires the click and price callbacks given to this
 * delegate into them. The nested list shares the outer RecycledViewPool, draws dashed dividers and
 * sets per-type top offsets through a private decoration. Binding only pushes the model's
 * filterListItems into that adapter.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import ru.welratec.keyauto.catalog.databinding.CatalogItemFiltersContainerBinding
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx

/**
 * The container does not call these arguments itself; they are forwarded to the child delegates
 * built in each ViewHolder, and recyclerPool is also set as the nested list's pool.
 */
internal class FiltersContainerDelegate(
    private val recyclerPool: RecyclerView.RecycledViewPool,
    private val recyclerScrollPositions: () -> MutableMap<String, Pair<Int, Int>>,
    private val filterClick: (FilterListItemUIModel) -> Unit,
    private val horizontalFilterClick: (parent: HorizontalFiltersUIModel, changedItem: FiltersUIModel) -> Unit,
    private val priceLowerChangeListener: (String) -> Unit,
    private val priceUpperChangeListener: (String) -> Unit
) : BaseDelegate<FiltersContainerUIModel>() {
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is FiltersContainerUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            CatalogItemFiltersContainerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Sets only outRect.top for each nested row, choosing the value from the row's own holder type
     * and the view type of the row above it.
     */
    private class CatalogFiltersMainItemDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val viewHolder = parent.findContainingViewHolder(view)
            val childPosition = parent.getChildAdapterPosition(view)
            // beforeType is null at position 0, so the first row can match only the 5dp strip case
            // or the currency case.
            val beforeType =
                if (childPosition != 0) parent.adapter?.getItemViewType(childPosition - 1) else null

            // Top spacing depends on the item itself and on the view type of the preceding item
            outRect.top = when {
                childPosition == 0 && viewHolder is HorizontalFiltersDelegate.ViewHolder -> {
                    5.dpToPx()
                }
                // A negative top pulls the row up over the preceding view-type-2 row, for example
                // overlapping it by 10dp for a horizontal strip; branch order matters because a
                // strip at position 0 is caught by the 5dp case first.
                beforeType == 2 && viewHolder is HorizontalFiltersDelegate.ViewHolder -> {
                    (-10).dpToPx()
                }
                beforeType == 2 && viewHolder is FilterListItemDelegate.ViewHolder -> {
                    (-15).dpToPx()
                }
                // Currency rows get 8dp whatever precedes them, since no earlier branch matches
                // their holder type.
                viewHolder is FilterCurrencyDelegate.ViewHolder -> {
                    8.dpToPx()
                }
                else -> 0
            }
        }
    }

    inner class ViewHolder(binding: CatalogItemFiltersContainerBinding) :
        BaseViewHolder<FiltersContainerUIModel>(binding.root) {
        private val lm =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        /**
         * Each ViewHolder owns a separate adapter; the currency delegate's callbacks drop their
         * first argument and pass only the price string to the container's listeners.
         */
        private val itemsAdapter = BaseDelegateAdapter.create {
            delegate { FilterListItemDelegate(filterClick) }
            delegate {
                FilterCurrencyDelegate(
                    { _, price -> priceLowerChangeListener(price) },
                    { _, price -> priceUpperChangeListener(price) }
                )
            }
            delegate {
                HorizontalFiltersDelegate(
                    recyclerPool,
                    recyclerScrollPositions,
                    horizontalFilterClick
                )
            }
        }

        init {
            binding.recycler.apply {
                // With no item animator, changes from setItems show without animation; nested
                // scrolling is turned off for the inner list.
                itemAnimator = null
                setHasFixedSize(false)
                setItemViewCacheSize(4)
                isNestedScrollingEnabled = false
                layoutManager = lm

                // Paint for a 1dp dashed line in secondary_400, drawn as 5px on and 5px off.
                val paint = Paint().apply {
                    strokeWidth = 1.dpToPx().toFloat()
                    color = colors[R.color.secondary_400]
                    isAntiAlias = true
                    pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)
                }
                // The provider hides the divider at any position whose holder is not a
                // FilterListItemDelegate row, including positions where no holder is found, so
                // dashes appear only under list items; both ends are inset by 21dp.
                addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(binding.recycler.context)
                        .paint(paint)
                        .visibilityProvider { position, parent ->
                            parent.findViewHolderForAdapterPosition(position) !is FilterListItemDelegate.ViewHolder
                        }
                        .margin(
                            21.dpToPx(),
                            21.dpToPx()
                        ).build()
                )

                addItemDecoration(CatalogFiltersMainItemDecorator())

                // The same pool is also passed to HorizontalFiltersDelegate, so holders recycled
                // here can be reused by any list that uses this pool.
                setRecycledViewPool(recyclerPool)

                // Passing true removes and recycles any views already in the list before the new
                // adapter takes over.
                swapAdapter(itemsAdapter, true)
            }
        }

        /**
         * Calls super.bind first, then replaces the nested list's items with the model's
         * filterListItems.
         */
        override fun bind(item: FiltersContainerUIModel) {
            super.bind(item)
            itemsAdapter.setItems(item.filterListItems)
        }
    }
}
