/*
 * Shows a CarPhotosUIModel as a row holding a horizontal, page-snapping list of photos inside an
 * outer delegate-based list. Each ViewHolder builds its own layout manager and nested adapter once
 * and shares the injected RecycledViewPool. On every bind it loads the photos, restores the saved
 * horizontal position from the map returned by recyclerScrollPositions, and registers a listener
 * that keeps writing the current position back under a key made from the item id. The listener
 * from the previous bind is removed first, so a recycled holder stops saving positions for the
 * item it showed before.
 */
package ru.welratec.keyauto.ui.delegates

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.core.ext.addOnPositionChangeListener
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarPhotosBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.fixHorizontalScrollInVerticalContainer

class CarPhotosDelegate(
    private val recyclerPool: RecyclerView.RecycledViewPool,
    private val recyclerScrollPositions: () -> MutableMap<String, Pair<Int, Int>>,
    private val itemClick: (CarPhotosUIModel) -> Unit
) : BaseDelegate<CarPhotosUIModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean {
        return item is CarPhotosUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemCarPhotosBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * Gives every photo 4 dp on each side, so neighbouring photos end up 8 dp apart and the first
     * and last photos sit 4 dp in from the edges.
     */
    private class CatalogDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val pos = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount ?: 0

            val left = 4.dpToPx()
            val right = 4.dpToPx()
            outRect.left = left
            outRect.right = right
        }
    }

    inner class ViewHolder(
        private val binding: ItemCarPhotosBinding
    ) : BaseViewHolder<CarPhotosUIModel>(binding.root) {

        /**
         * Holds the scroll listener from the latest bind so the next bind can unregister it before
         * adding its own.
         */
        private var positionChangeListener: RecyclerView.OnScrollListener? = null
        private val lm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        private val photosAdapter = BaseDelegateAdapter.create {
            delegate { CarPhoto2Delegate() }
        }

        init {
            // When the outer list prefetches this row, up to three photos are prepared ahead of
            // time.
            lm.initialPrefetchItemCount = 3
            binding.recycler.run {
                itemAnimator = null
                setHasFixedSize(false)
                setItemViewCacheSize(3)
                isNestedScrollingEnabled = false
                layoutManager = lm
                addItemDecoration(CatalogDecorator())
                // The pool is shared across rows, so photo views scrolled out of one row can be
                // reused by another.
                setRecycledViewPool(recyclerPool)
                fixHorizontalScrollInVerticalContainer()
                swapAdapter(photosAdapter, true)
            }

            PagerSnapHelper().attachToRecyclerView(binding.recycler)

            // The lambda reads item when the tap happens rather than at init, so it reports
            // whichever model was bound last.
            binding.root.bindClick { itemClick(item) }
        }

        override fun bind(item: CarPhotosUIModel) {
            super.bind(item)

            // The photos are set before the position is restored, so the restored index refers to
            // the new list.
            photosAdapter.setItems(item.photos)

            positionChangeListener?.let {
                binding.recycler.removeOnScrollListener(it)
            }

            // Restore the saved horizontal scroll position for this item
            val pos = recyclerScrollPositions()["CarPhotosDelegate:" + item.id]
            // Without a saved entry the list goes back to the first photo, because a recycled
            // holder may still be scrolled for another item. A saved pair such as (2, -40) puts
            // photo 2 with its start 40 px past the left edge.
            if (pos == null) lm.scrollToPosition(0)
            else lm.scrollToPositionWithOffset(pos.first, pos.second)

            // The key is built from the id captured in this bind, so positions are always stored
            // against the item currently shown.
            positionChangeListener = binding.recycler.addOnPositionChangeListener { pos, offset ->
                recyclerScrollPositions()["CarPhotosDelegate:" + item.id] = pos to offset
            }
        }
    }
}
