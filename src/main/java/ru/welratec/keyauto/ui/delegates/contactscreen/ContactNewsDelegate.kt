/*
 * Shows a contact-screen block that holds a sideways, one-page-at-a-time carousel of news and
 * promo pages, with a dot indicator and a header button. Each view holder sets up its own nested
 * adapter and layout manager once, in init, and shares the outer RecycledViewPool. On every bind
 * it swaps in the page list, restores the block's saved scroll position and registers a new
 * listener that writes the position back. Positions are kept in a map fetched from
 * recyclerScrollPositions on each read and write, keyed by "ContactNewsDelegate:" plus the model
 * id, so a block's page survives view recycling.
 */
package ru.welratec.keyauto.ui.delegates.contactscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.core.ext.addOnPositionChangeListener
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemContactNewsBinding
import ru.welratec.keyauto.designsystem.ext.attachSnapHelperWithListener
import ru.welratec.keyauto.designsystem.ext.fixHorizontalScrollInVerticalContainer
import ru.welratec.keyauto.designsystem.views.SnapOnScrollListener
import android.graphics.Rect
import ru.welratec.keyauto.designsystem.ext.dpToPx

/**
 * recyclerScrollPositions is called again on every access, so the caller decides which map backs
 * it each time.
 */
class ContactNewsDelegate(
    private val recyclerPool: RecyclerView.RecycledViewPool,
    private val recyclerScrollPositions: () -> MutableMap<String, Pair<Int, Int>>,
    private val headerItemClick: (View) -> Unit,
    private val newsItemClick: (NewsAndPromosPageUIModel) -> Unit,
) : BaseDelegate<ContactNewsUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ): Boolean = item is ContactNewsUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemContactNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: ItemContactNewsBinding,
    ) : BaseViewHolder<ContactNewsUIModel>(binding.root) {

        /**
         * Kept as a field so bind can scroll it directly, without casting the recycler's layout
         * manager.
         */
        private val lm = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        /**
         * Holds the listener added by the last bind so the next bind can remove it.
         */
        private var positionChangeListener: RecyclerView.OnScrollListener? = null

        /**
         * Built once per holder and reused for every bound block; page clicks are passed to
         * newsItemClick.
         */
        private val nestedAdapter = BaseDelegateAdapter.create {
            delegate { NewsAndPromosPageDelegate { newsItemClick.invoke(it) } }
        }

        override fun bind(item: ContactNewsUIModel) {
            super.bind(item)
            // The indicator has one dot per page and is shown only when there are at least two
            // pages.
            binding.indicator.setDotCount(item.news.size)
            binding.indicator.toggleVisibility(item.news.size > 1, View.INVISIBLE)
            nestedAdapter.items = item.news

            // Removing the old listener first keeps the restoring scroll below from being stored
            // under the previous item's key.
            positionChangeListener?.let { binding.recycler.removeOnScrollListener(it) }
            // Restore the saved scroll position of this block, if any
            val position = recyclerScrollPositions.invoke()["ContactNewsDelegate:" + item.id]
            // With no saved entry, go back to page 0, or a recycled holder would keep the page of
            // the block it showed before.
            if (position == null) {
                lm.scrollToPosition(0)
            } else {
                lm.scrollToPositionWithOffset(position.first, position.second)
            }
            // Example: after a swipe to the third page of block 7, the map holds
            // "ContactNewsDelegate:7" -> (2, offset).
            positionChangeListener = binding.recycler.addOnPositionChangeListener { first, offset ->
                recyclerScrollPositions.invoke()["ContactNewsDelegate:" + item.id] = first to offset
            }
        }

        init {
            lm.initialPrefetchItemCount = 3
            binding.recycler.apply {
                // With no item animator, swapping page lists on rebind plays no change animations.
                itemAnimator = null
                setHasFixedSize(true)
                setItemViewCacheSize(4)
                isNestedScrollingEnabled = false
                layoutManager = this@ViewHolder.lm
                // The pool is shared, so page views from one block can be reused by another
                // block's carousel.
                setRecycledViewPool(recyclerPool)
                fixHorizontalScrollInVerticalContainer()
                swapAdapter(nestedAdapter, true)
                // The pager snap helper stops on whole pages, and the indicator follows the
                // snapped position while scrolling.
                attachSnapHelperWithListener(
                    PagerSnapHelper(),
                    SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
                    { binding.indicator.setCurrentPosition(it) }
                )
                addItemDecoration(HomeNewsDecorator())
            }
            binding.btnOpenNews.bindClick(headerItemClick)
        }
    }

    private class HomeNewsDecorator : RecyclerView.ItemDecoration() {

        // 4 dp on both sides of every page, so the snapped page sits centred
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = 4.dpToPx()
            outRect.right = 4.dpToPx()
        }
    }
}
