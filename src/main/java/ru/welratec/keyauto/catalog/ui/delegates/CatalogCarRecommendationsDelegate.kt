/*
 * Shows one recommendations block as a row of an outer list, holding a nested two-column grid. The
 * delegate inflates the binding, shows or hides the all-recommendations button from showAllLink,
 * and builds a ViewHolder. On each bind the holder swaps in the nested items and drops its
 * previous scroll listener. It then restores the scroll position saved under the model's id, or
 * scrolls to the top, and attaches a new listener that writes positions back under that key.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.catalog.databinding.CatalogItemCatalogCarRecommendationsBinding
import ru.welratec.keyauto.core.ext.addOnPositionChangeListener
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.dpToPx
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.fixHorizontalScrollInVerticalContainer

/**
 * recyclerScrollPositions is called on every read and write rather than captured, so each access
 * uses whatever map it returns at that moment.
 */
internal class CatalogCarRecommendationsDelegate(
    private val showAllLink: Boolean = false,
    private val recyclerPool: RecyclerView.RecycledViewPool,
    private val recyclerScrollPositions: () -> MutableMap<String, Pair<Int, Int>>,
    private val recommendationItemClick: (CarRecommendationUIModel) -> Unit,
    private val allRecommendationsClick: () -> Unit
) : BaseDelegate<CatalogCarRecommendationsUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is CatalogCarRecommendationsUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = CatalogItemCatalogCarRecommendationsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Visibility is set once per created holder, not in bind, so it is the same for every item
        // this holder shows.
        binding.btnAllRecomendations.toggleVisibility(showAllLink)
        binding.btnAllRecomendations.bindClick { allRecommendationsClick() }
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: CatalogItemCatalogCarRecommendationsBinding
    ) : BaseViewHolder<CatalogCarRecommendationsUIModel>(binding.root) {

        /**
         * spanCount is 2 here, and the decorator reads spanCount rather than assuming it.
         */
        @Suppress("LeakingThis")
        private val lm = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        /**
         * Kept so the next bind can detach it; otherwise a recycled holder would keep saving
         * positions under the previous item's key.
         */
        private var positionChangeListener: RecyclerView.OnScrollListener? = null

        private val recommendationsAdapter: BaseDelegateAdapter = BaseDelegateAdapter.create {
            delegate { CarRecommendationsAllDelegate { allRecommendationsClick() } }
            delegate { CarRecommendationDelegate { model -> recommendationItemClick(model) } }
        }

        init {
            with(binding.recycler) {
                itemAnimator = null
                setHasFixedSize(false)
                setItemViewCacheSize(4)
                isNestedScrollingEnabled = false
                layoutManager = lm
                addItemDecoration(CatalogCarRecommendationsItemDecorator())
                // The pool comes from the constructor, so nested item views can be reused between
                // recommendation blocks.
                setRecycledViewPool(recyclerPool)
                fixHorizontalScrollInVerticalContainer()
                swapAdapter(recommendationsAdapter, true)
            }
        }

        override fun bind(item: CatalogCarRecommendationsUIModel) {
            super.bind(item)
            recommendationsAdapter.setItems(item.recommendations)
            // Detached before the restoring scroll, so the old listener, bound to the previous
            // item's id, records nothing more.
            positionChangeListener?.let { binding.recycler.removeOnScrollListener(it) }

            // Restore the saved scroll position of this block, or start from the top
            recyclerScrollPositions()["CatalogCarRecommendationsDelegate:" + item.id]
                ?.let { (index, offset) -> lm.scrollToPositionWithOffset(index, offset) }
                ?: lm.scrollToPosition(0)

            // For id 7 the key is "CatalogCarRecommendationsDelegate:7", the same key used for
            // restoring above, so a rebind of that block resumes where it was left.
            positionChangeListener = binding.recycler.addOnPositionChangeListener { index, offset ->
                recyclerScrollPositions()["CatalogCarRecommendationsDelegate:" + item.id] = Pair(index, offset)
            }
        }
    }

    private class CatalogCarRecommendationsItemDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            (parent.layoutManager as? GridLayoutManager)?.let { lm ->
                val position = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
                // With spanCount 2, span 0 gets left 0 and right 4dp, and span 1 gets left 4dp and
                // right 0. That leaves an 8dp gap between columns and none at the outer edges.
                val right = if (position != lm.spanCount - 1) dpToPx(4) else 0
                val left = if (position != 0) dpToPx(4) else 0
                // Every cell gets a 12dp bottom gap, including the last row.
                val bottom = dpToPx(12)

                outRect.left = left
                outRect.right = right
                outRect.bottom = bottom
            }
        }
    }
}
