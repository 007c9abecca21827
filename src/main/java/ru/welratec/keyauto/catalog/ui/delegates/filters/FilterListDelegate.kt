/*
 * Renders a horizontally scrolling row of filter toggles and actions as one item of a vertical
 * list, and keeps one shared horizontal scroll position for that row. FilterListDelegate matches
 * FilterListUIModel items and creates a ViewHolder. Each holder builds its own inner adapter,
 * layout manager and edge decoration once. On every bind it pushes the model's filters into the
 * inner adapter, restores the stored scroll position and then starts recording new positions into
 * the caller-supplied map.
 */
package ru.welratec.keyauto.catalog.ui.delegates.filters

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.catalog.databinding.ItemFilterListBinding
import ru.welratec.keyauto.core.ext.addOnPositionChangeListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.fixHorizontalScrollInVerticalContainer

class FilterListDelegate(
    private val recyclerPool: RecyclerView.RecycledViewPool,
    private val recyclerScrollPositions: () -> MutableMap<String, Pair<Int, Int>>,
    private val itemClick: (FilterListUIModel, FilterToggleUIModel) -> Unit,
    private val bodyFilterClick: (FilterActionUIModel) -> Unit,
) : BaseDelegate<FilterListUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is FilterListUIModel

    // Wider outer padding for the first and last filter in the row
    inner class FiltersItemDecorator: RecyclerView.ItemDecoration() {
        /**
         * A row of five chips gets left 12dp and right 4dp at position 0, and left 4dp and right
         * 12dp at position 4. A single chip is both first and last, so it gets 12dp on each side.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val pos = parent.getChildAdapterPosition(view)
            val isFirst = pos == 0
            val isLast = pos == parent.adapter!!.itemCount - 1
            val lPad = if (isFirst) dpToPx(12) else dpToPx(4)
            val rPad = if (isLast) dpToPx(12) else dpToPx(4)
            outRect.left = lPad
            outRect.right = rPad
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemFilterListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemFilterListBinding) : BaseViewHolder<FilterListUIModel>(binding.root) {

        private val filtersAdapter: BaseDelegateAdapter
        private val lm = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply {
            initialPrefetchItemCount = 2
        }
        private var positionChangeListener: RecyclerView.OnScrollListener? = null

        private val scrollPositionsKey = "FilterListDelegate"

        /**
         * Runs once per holder, so the adapter, layout manager and decoration are reused across
         * rebinds and never stacked.
         */
        init {
            filtersAdapter = BaseDelegateAdapter.create {
                // `item` is read when the click fires, so the callback receives whichever model
                // was last bound to this holder.
                delegate { FilterToggleDelegate { itemClick(item, it) } }
                delegate { FilterActionDelegate { bodyFilterClick(it) } }
            }
            binding.filterList.apply {
                itemAnimator = null
                setHasFixedSize(false)
                isNestedScrollingEnabled = false
                layoutManager = lm
                addItemDecoration(FiltersItemDecorator())
                // The pool is passed in from outside, so inner chip views can be recycled across
                // different filter rows.
                setRecycledViewPool(recyclerPool)
                fixHorizontalScrollInVerticalContainer()
                // Passing true removes and recycles any views the list already holds before the
                // new adapter takes over.
                swapAdapter(filtersAdapter, true)
            }
        }

        override fun bind(item: FilterListUIModel) {
            super.bind(item)
            filtersAdapter.setItems(item.filters)
            // The old listener comes off first, so listeners never pile up across rebinds and the
            // restoring scroll below runs with none attached.
            this.positionChangeListener?.also {
                binding.filterList.removeOnScrollListener(it)
            }
            // Restore the saved horizontal scroll position, if any
            recyclerScrollPositions()[scrollPositionsKey]?.also {
                lm.scrollToPositionWithOffset(it.first, it.second)
            } ?: run {
                lm.scrollToPosition(0)
            }

            // The new position and offset overwrite the map entry, so the next bind of any row
            // resumes at this row's last scroll.
            this.positionChangeListener = binding.filterList.addOnPositionChangeListener { pos, offset ->
                recyclerScrollPositions()[scrollPositionsKey] = pos to offset
            }
        }


    }

}
