/*
 * Binds a CollapsableInfoUIModel2 into a card whose header shows a title, an optional formatted
 * price, an optional checkbox and an arrow, and whose expandable body is a nested RecyclerView of
 * the model's child items. Expansion state is kept outside the holder, in the map returned by
 * expandedItems and keyed by the model id as a string. Header clicks write that map and bind reads
 * it back, so a recycled holder restores each card's state. Checkbox changes update the model's
 * isChecked and report the id and new value to revocableCompanySelectionListener.
 */
package ru.welratec.keyauto.ui.delegates

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.getColors
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCollapsableInfo2Binding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx

/**
 * expandedItems is invoked on every bind and click, so the map is fetched at each use rather than
 * captured once.
 */
class CollapsableInfoDelegate2(
    private val recyclerPool: RecyclerView.RecycledViewPool,
    private val expandedItems: () -> MutableMap<String, Boolean>,
    private val revocableCompanySelectionListener: ((Long, Boolean) -> Unit)
) : BaseDelegate<CollapsableInfoUIModel2>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is CollapsableInfoUIModel2
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemCollapsableInfo2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Gives each RecommendationHeaderDelegate row of the nested list 16 dp of space above it, and
     * every other row none.
     */
    class CollapseInfoDelegateDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val holder = parent.findContainingViewHolder(view)

            if (holder is RecommendationHeaderDelegate.ViewHolder) {
                outRect.top = 16.dpToPx()
            } else {
                outRect.top = 0
            }
        }
    }

    inner class ViewHolder(private val binding: ItemCollapsableInfo2Binding) : BaseViewHolder<CollapsableInfoUIModel2>(binding.root) {

        /**
         * Each holder builds its own layout manager, since one layout manager can be attached to
         * only one RecyclerView.
         */
        private val lm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        private val dishesAdapter = BaseDelegateAdapter.create {
            delegate{RecommendationHeaderDelegate()}
            delegate{RecommendationItemDelegate()}
        }

        /**
         * Kept as a field so bind can detach and reattach this same listener; it reads item when
         * fired, so it acts on whichever model is bound at that moment.
         */
        private val checkedChangeListener: (CompoundButton, Boolean) -> Unit = { _, isChecked ->
            item.isChecked = isChecked
            revocableCompanySelectionListener(item.id, isChecked)
        }

        init {
            binding.header.setOnClickListener {
                // Clicks on non-collapsable cards do nothing, and bind always shows those cards
                // expanded.
                if (item.collapsable) {
                    // isExpanded is still the state before this click, so !isExpanded is the state
                    // being entered. If the first child has non-empty text, the line under the
                    // price shows while expanding and hides while collapsing; otherwise it does
                    // the reverse.
                    item.items.firstOrNull().let { item ->
                        val recommendationTextUIModel = item as? RecommendationItemUIModel
                        val recommendationHeaderUIModel = item as? RecommendationHeaderUIModel
                        if(recommendationTextUIModel?.text.isNullOrEmpty()) {
                            if(recommendationHeaderUIModel?.text.isNullOrEmpty()) {
                                binding.lineUnderprice.toggleVisibility(binding.expandableContainer.isExpanded)
                            } else {
                                binding.lineUnderprice.toggleVisibility(!binding.expandableContainer.isExpanded)
                            }
                        } else {
                            binding.lineUnderprice.toggleVisibility(!binding.expandableContainer.isExpanded)
                        }
                    }

                    // The new state is stored before the animation starts, so a rebind during the
                    // animation restores the target state.
                    if (binding.expandableContainer.isExpanded) {
                        expandedItems().put(item.id.toString(), false)
                        binding.expandableContainer.setExpanded(false, animate = true)
                    } else {
                        expandedItems().put(item.id.toString(), true)
                        binding.expandableContainer.setExpanded(true, animate = true)
                    }

                    // Maps the expansion fraction to the arrow angle; for example, a fraction of
                    // 0.5 gives 90 degrees.
                    binding.expandableContainer.setOnExpansionUpdateListener { expansionFraction, _ ->
                        // Only rotate the arrow when there are child items
                        if (dishesAdapter.items.isEmpty()) {
                            return@setOnExpansionUpdateListener
                        }
                        binding.ivArrow.rotation = 180f * expansionFraction
                    }
                }
            }

            binding.recycler.run {
                // disable item animation on dataset change
                itemAnimator = null
                setHasFixedSize(false)
                setItemViewCacheSize(4)
                // With nested scrolling off, the inner list does not take scroll gestures from the
                // outer list.
                isNestedScrollingEnabled = false
                layoutManager = lm
                addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(itemView.context)
                        .paint(
                            Paint().apply {
                                // Draws a 3 px anti-aliased gray divider made of 2 px dashes with
                                // 2 px gaps.
                                strokeWidth = 3f
                                color = getColors()[R.color.main_gray3]
                                isAntiAlias = true
                                pathEffect = DashPathEffect(floatArrayOf(2f, 2f), 0f)
                            })
                        .visibilityProvider(::shouldHideDivider)
                        .margin(12.dpToPx())
                        .build()
                )
                addItemDecoration(CollapseInfoDelegateDecorator())
                // A shared pool lets child views be reused across the nested lists of different
                // cards.
                setRecycledViewPool(recyclerPool)
                swapAdapter(dishesAdapter, true)
            }
        }

        /**
         * Returns false, so the divider is drawn, only when the row at position is laid out as a
         * RecommendationItemDelegate holder and a next row exists with view type 1. With 3 items,
         * position 2 always hides its divider because 3 > 3 fails. Rows that are not laid out give
         * a null holder and also hide it.
         */
        private fun shouldHideDivider(position: Int, parent: RecyclerView): Boolean {
            // If there is a next element and both the current and the next element are children,
            // then draw a divider
            val holderCurrent = parent.findViewHolderForAdapterPosition(position)
            val sizeNext = dishesAdapter.items.size

            val isRecommendationNext = sizeNext > position + 1
                    && position + 1 >= 0
                    && dishesAdapter.getItemViewType(position + 1) == 1

            return if (holderCurrent is RecommendationItemDelegate.ViewHolder && isRecommendationNext) {
                false
            } else {
                true
            }
        }

        override fun bind(item: CollapsableInfoUIModel2) {
            super.bind(item)

            // A collapsable card with no stored entry starts collapsed.
            val isExpanded = if (item.collapsable) {
                expandedItems()[item.id.toString()] ?: false
            } else {
                true
            }

            // The listener is detached while isChecked is copied from the model, so binding does
            // not fire the selection callback.
            binding.checkBox.setOnCheckedChangeListener(null)
            binding.checkBox.isChecked = item.isChecked
            binding.checkBox.setOnCheckedChangeListener(checkedChangeListener)

            binding.tvTitle.isEnabled = item.inEnabledState
            binding.ivArrow.toggleVisibility(item.collapsable)
            binding.tvPrice.toggleVisibility(item.price != null)
            binding.checkBox.toggleVisibility(item.checkable)

            binding.tvTitle.text = item.title
            // The line under the price is shown when a price exists, there is more than one child,
            // and the card is not collapsable. It is hidden when the price is null, and in every
            // other case it is left as it was.
            binding.tvPrice.text = item.price?.let {
                if (item.items.size > 1 && !item.collapsable) {
                    binding.lineUnderprice.toggleVisibility(true)
                }
                CommonUtils.formatPrice(context, it, true)
            } ?: run {
                binding.lineUnderprice.toggleVisibility(false)
                ""
            }
            dishesAdapter.items = item.items
            // The state is set without animation, so a recycled holder jumps straight to the
            // stored state.
            binding.expandableContainer.setExpanded(isExpanded, false)
        }
    }
}
