/*
 * Renders a CarPhotosUIModel as a horizontal, page-snapping strip of photos with a position
 * indicator, nested inside an outer list. Each view holder builds its own inner adapter and layout
 * manager once, but all holders share the recycled view pool passed in. On each bind, the holder
 * either restores the scroll position kept in the map from recyclerScrollPositions under the key
 * "CarPhotosDelegate:<id>" or scrolls to currentIndex. It then registers a fresh scroll listener
 * that writes position and offset back into that map. shownIndexes lives on the delegate, not the
 * holder, so the last bound currentIndex per id survives view recycling.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.catalog.databinding.CatalogItemCarPhotosBinding
import ru.welratec.keyauto.core.ext.addOnPositionChangeListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.fixHorizontalScrollInVerticalContainer

class CarPhotosDelegate(
    private val recyclerPool: RecyclerView.RecycledViewPool,
    private val recyclerScrollPositions: () -> MutableMap<String, Pair<Int, Int>>,
    private val itemClick: (Pair<Int, String>) -> Unit,
) : BaseDelegate<CarPhotosUIModel>() {

    /** The currentIndex each item was last bound with, by item id. */
    private val shownIndexes = mutableMapOf<Long, Int>()

    /**
     * Claims every CarPhotosUIModel, whatever its position or neighbours.
     */
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is CarPhotosUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
        CatalogItemCarPhotosBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    /**
     * Отступы между фотографиями авто в горизонтальном рецаклере
     */
    private class CatalogDecorator : RecyclerView.ItemDecoration() {
        // Leaves 4dp on each side of a photo except at the strip's outer edges, so neighbours sit
        // 8dp apart. For example, with three photos the left and right offsets are 0 and 4 for
        // position 0, 4 and 4 for position 1, and 4 and 0 for position 2.
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val itemsCount = parent.adapter?.itemCount ?: 0
            var left = 4.dpToPx()
            var right = 4.dpToPx()
            if (position == 0) {
                left = 0.dpToPx()
            }
            if (position == itemsCount - 1) {
                right = 0.dpToPx()
            }
            outRect.left = left
            outRect.right = right
        }
    }

    inner class ViewHolder(
        private val binding: CatalogItemCarPhotosBinding
    ): BaseViewHolder<CarPhotosUIModel>(binding.root) {

        /**
         * Lets the outer list prefetch up to three photos of this strip before it scrolls into
         * view.
         */
        private val lm = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply {
            initialPrefetchItemCount = 3
        }

        /**
         * Created once per holder and refilled on each bind. The click reads
         * bindingAdapterPosition when the click happens, so it reports the outer row the holder is
         * bound to at that moment.
         */
        private val photosAdapter: BaseDelegateAdapter = BaseDelegateAdapter.create {
            delegate {
                CarPhoto2Delegate { photo ->
                    itemClick(bindingAdapterPosition to photo.image)
                }
            }
        }

        private var positionChangeListener: RecyclerView.OnScrollListener? = null

        /**
         * Runs once per holder, so the decoration and snap helper are not stacked again on rebind.
         * The shared pool lets photo views move between strips of different rows.
         */
        init {
            binding.recycler.run {
                itemAnimator = null
                setHasFixedSize(false)
                setItemViewCacheSize(3)
                isNestedScrollingEnabled = false
                layoutManager = lm
                addItemDecoration(CatalogDecorator())
                setRecycledViewPool(recyclerPool)
                fixHorizontalScrollInVerticalContainer()
                swapAdapter(photosAdapter, true)
            }
            PagerSnapHelper().attachToRecyclerView(binding.recycler)
        }

        override fun bind(item: CarPhotosUIModel) {
            super.bind(item)
            photosAdapter.setItems(item.photos)
            binding.indicator.attachToRecyclerView(binding.recycler)
            binding.indicator.setCurrentPosition(item.currentIndex)

            // Only one listener per holder may stay registered. A listener left from an earlier
            // item would keep writing this strip's scroll under that item's key.
            positionChangeListener?.let { binding.recycler.removeOnScrollListener(it) }
            // For id 42 the key is "CarPhotosDelegate:42". The value is whatever position and
            // offset the listener below last stored.
            val lastPosition = recyclerScrollPositions()["CarPhotosDelegate:${item.id}"]
            // The stored position is restored while item.currentIndex is the one already shown. A
            // new currentIndex, such as the page picked in the full-screen pager, is scrolled to.
            if (lastPosition != null && shownIndexes[item.id] == item.currentIndex) {
                lm.scrollToPositionWithOffset(lastPosition.first, lastPosition.second)
            } else {
                lm.scrollToPosition(item.currentIndex)
            }
            // For example, the first bind with currentIndex 2 scrolls to 2 and records 2. If the
            // user swipes to photo 4, a rebind still carrying 2 restores photo 4, while a rebind
            // carrying 5 scrolls to 5.
            shownIndexes[item.id] = item.currentIndex

            // The lambda captures this bind's item id, which is why the old listener is removed
            // above before this one is added.
            positionChangeListener = binding.recycler.addOnPositionChangeListener { position, offset ->
                recyclerScrollPositions()[
                    "CarPhotosDelegate:${item.id}"
                ] = position to offset
            }
        }
    }

}
