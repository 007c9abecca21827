/*
 * Renders a catalog row that holds its own horizontal list of filters. Each ViewHolder builds one
 * inner adapter with a FilterDelegate, shares the given RecycledViewPool across rows and reports a
 * tapped filter together with its row model. The scroll position is kept in the map from
 * recyclerScrollPositions, under a key built from the row tag. bind restores that position first,
 * then attaches a listener that keeps writing it back.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.catalog.databinding.CatalogItemHorizontalFiltersBinding
import ru.welratec.keyauto.core.ext.addOnPositionChangeListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.fixHorizontalScrollInVerticalContainer

/**
 * recyclerScrollPositions is called on each read and write instead of being stored. Each Pair
 * holds the adapter position first and the pixel offset second, as passed to
 * scrollToPositionWithOffset.
 */
class HorizontalFiltersDelegate(
    private val recyclerPool: RecyclerView.RecycledViewPool,
    private val recyclerScrollPositions: () -> MutableMap<String, Pair<Int, Int>>,
    private val itemClick: (data: HorizontalFiltersUIModel, item: FiltersUIModel) -> Unit,
) : BaseDelegate<HorizontalFiltersUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is HorizontalFiltersUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding =
            CatalogItemHorizontalFiltersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Negative offsets pull neighbouring filters together. The first filter gets -4dp on the left,
     * the last gets -4dp on the right, and every other filter gets -14dp on the right. With three
     * filters that gives left/right of (-4,-14), (0,-14) and (0,-4); a single filter gets -4dp on
     * both sides.
     */
    private class CarsFilter : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val pos = parent.getChildAdapterPosition(view)
            outRect.left = when (pos) {
                0 -> (-4).dpToPx()
                else -> {
                    0
                }
            }
            outRect.right = when {
                pos == (parent.adapter?.itemCount ?: 0) - 1 -> (-4).dpToPx()
                else -> (-14).dpToPx()
            }
        }
    }

    inner class ViewHolder(
        private val binding: CatalogItemHorizontalFiltersBinding
    ) : BaseViewHolder<HorizontalFiltersUIModel>(binding.root) {

        private val lm: LinearLayoutManager
        private val filtersAdapter: BaseDelegateAdapter
        private var positionChangeListener: RecyclerView.OnScrollListener? = null

        init {
            lm = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            lm.initialPrefetchItemCount = 2
            filtersAdapter = BaseDelegateAdapter.create {
                // item is read when the click happens, so the callback receives the row bound at
                // that moment, not the one present when the holder was created.
                delegate { FilterDelegate { itemClick(item, it) } }
            }
            binding.recycler.apply {
                itemAnimator = null
                setHasFixedSize(false)
                isNestedScrollingEnabled = false
                layoutManager = lm
                addItemDecoration(CarsFilter())
                setRecycledViewPool(recyclerPool)
                fixHorizontalScrollInVerticalContainer()
                swapAdapter(filtersAdapter, true)
            }
        }

        override fun bind(item: HorizontalFiltersUIModel) {
            super.bind(item)
            filtersAdapter.setItems(item.filters)
            // The old listener writes under the previous row's tag. Removing it first keeps the
            // restoring scroll below, and any later scrolls, from overwriting that row's saved
            // position.
            positionChangeListener?.let { binding.recycler.removeOnScrollListener(it) }
            // Restore the saved horizontal scroll position of this row
            recyclerScrollPositions().let { rvMap ->
                val position = rvMap["HorizontalFiltersDelegate:${item.tag}"]
                // A row with nothing saved starts at the beginning, so a recycled holder does not
                // keep showing the previous row's offset.
                if (position == null) lm.scrollToPosition(0)
                else lm.scrollToPositionWithOffset(position.first, position.second)
            }

            positionChangeListener = binding.recycler.addOnPositionChangeListener { pos, offset ->
                recyclerScrollPositions().let { rvMap ->
                    rvMap["HorizontalFiltersDelegate:${item.tag}"] = Pair(pos, offset)
                }
            }
        }
    }
}
