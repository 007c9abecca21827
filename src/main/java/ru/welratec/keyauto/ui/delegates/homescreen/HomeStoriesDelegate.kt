/*
 * Home-screen row holding a horizontal strip of stories, built like the garage row. Each holder
 * owns a layout manager and a nested adapter, while the recycled-view pool and the scroll-position
 * map come from the caller. Each bind sets the stories, removes the previous scroll listener, and
 * restores the saved position for the model's id or resets to the start. It then registers a new
 * listener that records position and offset under that id.
 */
package ru.welratec.keyauto.ui.delegates.homescreen

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.core.ext.addOnPositionChangeListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemHomeStoriesBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.fixHorizontalScrollInVerticalContainer

class HomeStoriesDelegate(
    private val recyclerPool: RecyclerView.RecycledViewPool,
    private val recyclerScrollPositions: () -> MutableMap<String, Pair<Int, Int>>,
    private val storyItemClick: (StoryUIModel) -> Unit
) : BaseDelegate<HomeStoriesUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ): Boolean {
        return item is HomeStoriesUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<HomeStoriesUIModel> {
        val binding = ItemHomeStoriesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: ItemHomeStoriesBinding,
    ) : BaseViewHolder<HomeStoriesUIModel>(binding.root) {

        private var positionChangeListener: RecyclerView.OnScrollListener? = null
        private val lm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        private val carsAdapter = BaseDelegateAdapter.create {
            delegate {
                StoryDelegate { storyItemClick(it) }
            }
        }

        init {
            with(binding.rvStories) {
                itemAnimator = null
                setHasFixedSize(false)
                setItemViewCacheSize(4)
                isNestedScrollingEnabled = false
                // The prefetch count is set before the manager is attached, so two story items are
                // laid out ahead when the strip first appears nested in the outer list.
                lm.initialPrefetchItemCount = 2
                layoutManager = lm
                addItemDecoration(HomeStoriesItemDecorator())
                // The shared pool lets story views recycled by one holder be reused by another.
                setRecycledViewPool(recyclerPool)
                fixHorizontalScrollInVerticalContainer()
                swapAdapter(carsAdapter, true)
            }
        }

        override fun bind(item: HomeStoriesUIModel) {
            super.bind(item)
            carsAdapter.setItems(item.cars)
            // The previous listener captured the old item's id. If it stayed attached, each scroll
            // would write under both the old and the new key.
            positionChangeListener?.let { binding.rvStories.removeOnScrollListener(it) }
            val pos = recyclerScrollPositions.invoke()["HomeStoriesDelegate:${item.id}"]
            if (pos == null) {
                lm.scrollToPosition(0)
            } else {
                lm.scrollToPositionWithOffset(pos.first, pos.second)
            }
            // The listener is registered after the restore, and the returned listener is kept so
            // the next bind can remove it.
            binding.rvStories.addOnPositionChangeListener { firstVisible, scrollOffset ->
                recyclerScrollPositions()["HomeStoriesDelegate:${item.id}"] = firstVisible to scrollOffset
            }.also { positionChangeListener = it }
        }
    }

    private class HomeStoriesItemDecorator : RecyclerView.ItemDecoration() {

        // Spacing after every story except the last one
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val position = parent.getChildAdapterPosition(view)
            // With five stories, positions 0 to 3 get 8dp and position 4 gets 0. With no adapter
            // the count falls back to 0, so the compared index is -1.
            outRect.right =
                if (position != (parent.adapter?.itemCount ?: 0) - 1) 8.dpToPx() else 0
        }
    }
}
